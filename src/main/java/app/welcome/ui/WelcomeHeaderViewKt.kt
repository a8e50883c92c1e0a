/*
 * Renders the welcome screen header, which is a flag image in a bordered circle beside a title and
 * subtitle, or a placeholder while the header is null. WelcomeHeaderView first emits a fixed
 * spacer. It then animates between two AnimatedVisibility blocks keyed on whether the header is
 * null. HeaderView only lays out a header that is already present.
 */
package app.welcome.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.theme.OctopusTheme
import app.welcome.model.WelcomeHeader
import app.welcome.placeholder.WelcomeHeaderPlaceholder

@Composable
private fun HeaderView(
    modifier: Modifier = Modifier,
    header: WelcomeHeader,
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // The Box measures 50dp, which is the 48dp flag plus 1dp padding on each side. The 4dp
        // circular border is drawn inside those bounds, over the padding and the flag's outer
        // edge.
        Box(
            modifier = Modifier
                .border(BorderStroke(4.dp, OctopusTheme.colors.border.primary), CircleShape)
                .align(Alignment.CenterVertically)
        ) {
            // A null contentDescription marks the flag as decorative for accessibility. Crop fills
            // the circle without letterboxing.
            Image(
                painter = painterResource(id = header.countryFlag),
                contentDescription = null,
                modifier = Modifier.padding(1.dp).clip(CircleShape).size(48.dp),
                contentScale = ContentScale.Crop
            )
        }
        // The start padding keeps the text apart from the flag, and centered arrangement lines the
        // two lines of text up with the flag.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = OctopusTheme.spacings.small),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            OctopusText(
                text = header.title,
                modifier = Modifier.wrapContentWidth(),
                style = TextStyle.TITLE_2
            )
            OctopusText(
                text = header.subTitle,
                modifier = Modifier
                    .wrapContentWidth(),
                style = TextStyle.BODY_1
            )
        }
    }
}

@Composable
fun WelcomeHeaderView(
    modifier: Modifier = Modifier,
    header: WelcomeHeader?
) {
    // The spacer sits outside both animated blocks, so the top gap stays fixed while the content
    // switches.
    Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
    AnimatedVisibility(
        visible = header != null,
        enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom),
    ) {
        // Once the header becomes null, this block's default exit recomposes with null and renders
        // nothing, so the header vanishes at once instead of animating out.
        header?.let {
            HeaderView(
                modifier = modifier,
                header = it
            )
        }
    }
    // Placeholder shown while no header is available
    AnimatedVisibility(
        visible = header == null,
        exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        // The caller's modifier goes to whichever of the header or placeholder is shown, and never
        // to the spacer.
        WelcomeHeaderPlaceholder(modifier = modifier)
    }
}
