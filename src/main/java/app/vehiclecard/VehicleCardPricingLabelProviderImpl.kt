/*
 * Implements the pricing-label renderer by passing the modifier and state unchanged to
 * VehicleCardPricingLabelImpl, with no logic of its own.
 */
package app.vehiclecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pricing.PricingLabelState
import app.vehicle.pricing.VehicleCardPricingLabelImpl

public class VehicleCardPricingLabelProviderImpl : PricingLabelRenderer {
    @Composable
    override fun VehicleCardPricingLabel(
        modifier: Modifier,
        state: PricingLabelState
    ) {
        VehicleCardPricingLabelImpl(modifier = modifier, state = state)
    }
}
