package app.ui.infocard

import app.compose.text.OctopusText
import com.aldenor.shell.model.InfoCardModel
import l1.Composable
import octopus.compose.illustration.HorizontalSpacer
import app.ui.theme.OctopusTheme
import octopus.compose.typography.TextStyle
import octopus.compose.widget.CardHeader
import octopus.compose.widget.OctopusCard
import v0.Arrangement
import v0.Column
import v0.Spacer
import v0.fillMaxWidth
import v0.height
import x1.Alignment
import x1.Modifier

@Composable
fun InfoCard(infoCardModel: InfoCardModel, modifier: Modifier = Modifier) {
    // Full width comes first, so a caller modifier applied after it can narrow or pad the card.
    OctopusCard(
        Modifier.fillMaxWidth().then(modifier)
    ) {
        // Children center horizontally by default; the texts opt out with Alignment.Start.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CardHeader()
            // Spacing steps down from large to medium to small going down the card.
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))
            HorizontalSpacer(media = infoCardModel.illustrationRes)
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
            OctopusText(
                text = infoCardModel.title,
                modifier = Modifier.align(Alignment.Start),
                style = TextStyle.TITLE_4
            )
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.small))
            OctopusText(
                text = infoCardModel.subtitle,
                modifier = Modifier.align(Alignment.Start),
                style = TextStyle.BODY_2
            )
        }
    }
}
