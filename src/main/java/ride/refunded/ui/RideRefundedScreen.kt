/*
 * Draws the ride-refunded sheet as one centred column: an illustration, a title, a centred message
 * and a primary button whose click goes to onCtaClicked. The screen holds no state, so the caller
 * decides what the click does.
 */
package ride.refunded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.spacer.HorizontalSpacer
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.featureflags2.Illustrations
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme

@Composable
fun RideRefundedScreen(onCtaClicked: () -> Unit) {
    // Children stack from the top and are centred horizontally; the outer small padding frames the
    // whole sheet, and each child adds its own top gap from the theme spacing scale.
    Column(
        modifier = Modifier.padding(OctopusTheme.spacings.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 96 dp width for the illustration.
        HorizontalSpacer(
            modifier = Modifier
                .padding(
                    top = OctopusTheme.spacings.medium
                )
                .width(96.dp),
            height = Illustrations.rideRefunded
        )
        OctopusText(
            text = stringResource(ResourceIds.rideRefundedTitle),
            modifier = Modifier
                .padding(
                    top = OctopusTheme.spacings.xSmall
                ),
            style = TextStyle.TITLE_2,
        )
        // Unlike the title, the message gets side padding and centred alignment, so longer text
        // wraps inside the sheet instead of spanning its full width.
        OctopusText(
            text = stringResource(ResourceIds.rideRefundedMessage),
            modifier = Modifier
                .padding(
                    start = OctopusTheme.spacings.medium,
                    top = OctopusTheme.spacings.large,
                    end = OctopusTheme.spacings.medium
                ),
            style = TextStyle.BODY_1,
            textAlign = TextAlignment.CENTER,
        )
        // The button calls onCtaClicked on each click.
        PrimaryButton(text = stringResource(ResourceIds.ctaLabel),
            modifier = Modifier
                .padding(
                    top = OctopusTheme.spacings.xLarge
                ),
            onClick = {
                onCtaClicked()
            })
    }
}
