/*
 * Single-method composable contract that draws a vehicle card's pricing label from its
 * PricingLabelState.
 */
package app.vehiclecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pricing.PricingLabelState

fun interface PricingLabelRenderer {
    @Composable
    fun VehicleCardPricingLabel(
        modifier: Modifier,
        state: PricingLabelState
    )
}
