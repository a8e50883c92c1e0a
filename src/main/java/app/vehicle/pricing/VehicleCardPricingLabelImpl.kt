/*
 * Renders a pricing pill from PricingLabelState: a per-minute price line above an unlock-fee line,
 * with a forward chevron beside them. Both values are formatted through string resources, and
 * tapping runs state.action(). If either value is empty, the label falls back to
 * EmptyPricingLabel, which draws nothing but still applies the caller's modifier.
 */
package app.vehicle.pricing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.text.OctopusText
import app.compose.icon.OctopusIcon
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.icons.Icon
import app.pricing.PricingLabelState
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme

@Composable
fun VehicleCardPricingLabelImpl(modifier: Modifier = Modifier, state: PricingLabelState) {
    // Both values must be non-empty; with only one of them set, the empty placeholder is shown
    // rather than a label missing a line.
    if (state.pricePerMin.isEmpty() || state.unlockFee.isEmpty()) {
        EmptyPricingLabel(modifier)
        return
    }

    // The clickable modifier sits on the full-width Box, so taps beside the centered pill also
    // trigger the action.
    Box(
        modifier =
        modifier
            .fillMaxWidth()
            .padding(
                top = OctopusTheme.spacings.small,
                bottom = OctopusTheme.spacings.small,
            )
            .clickable { state.action() },
        contentAlignment = Alignment.Center,
    ) {
        // wrapContentWidth lets the pill size itself to its text and chevron, and the Box's center
        // alignment places it in the middle.
        Row(
            modifier = Modifier.wrapContentWidth().background(OctopusTheme.colors.pillBackground),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the start edge is padded; the chevron follows the text column with no gap added
            // here.
            Column(
                modifier = Modifier.padding(start = OctopusTheme.spacings.medium),
                verticalArrangement = Arrangement.Center,
            ) {
                OctopusText(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(ResourceIds.pricePerMinuteFormat, state.pricePerMin),
                    style = TextStyle.TITLE_3,
                    textAlign = TextAlignment.CENTER,
                )
                OctopusText(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(ResourceIds.unlockFeeFormat, state.unlockFee),
                    style = TextStyle.BODY_2,
                    textAlign = TextAlignment.CENTER,
                )
            }

            OctopusIcon(icon = Icon.CHEVRON_FORWARD)
        }
    }
}

@Composable
fun EmptyPricingLabel(modifier: Modifier = Modifier) {
    // Applies the caller's modifier, so any size or layout it sets still holds when there is
    // nothing to show.
    Box(modifier = modifier)
}
