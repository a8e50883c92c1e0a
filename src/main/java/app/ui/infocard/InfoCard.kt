/*
 * Draws an InfoCardModel as a full-width card. The card header, the model's image, its title and
 * its description are stacked from top to bottom, with theme spacings between them. The caller's
 * modifier is chained after fillMaxWidth on the card rather than replacing it.
 */
package app.ui.infocard

import app.compose.text.OctopusText
import com.aldenor.shell.model.InfoCardModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.aldenor.octopus.common.text.TextType as TextStyle
import media.octopusMedia
import app.ui.theme.OctopusTheme
import octopus.compose.widget.OctopusCard
import octopus.compose.widget.OctopusCardHeader

@Composable
fun InfoCard(infoCardModel: InfoCardModel, modifier: Modifier = Modifier) {
    OctopusCard(
        Modifier.fillMaxWidth().then(modifier)
    ) {
        // Centering places the header and the image in the middle; each of the two texts overrides
        // this with align(Start), so they sit on the left edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            OctopusCardHeader()
            // The gaps shrink from large after the header, to medium after the image, to small
            // between the title and the description.
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))
            octopusMedia(resId = infoCardModel.imageResId)
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
            // The title uses TITLE_4 and the description below it uses BODY_2.
            OctopusText(
                text = infoCardModel.title,
                modifier = Modifier.align(Alignment.Start),
                style = TextStyle.TITLE_4
            )
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.small))
            OctopusText(
                text = infoCardModel.description,
                modifier = Modifier.align(Alignment.Start),
                style = TextStyle.BODY_2
            )
        }
    }
}
