package cardfeature

import featureflags.FeatureFlagsProvider
import featureflags.VehicleCardPricingFlag
import vehicle.card.SkipPaymentConfirmFlags

/**
 * The vehicle card feature: its module is reached through this type, and starting the module
 * registers the feature's flags.
 */
class VehicleCardFeature {
    fun initialize(featureFlagsProvider: FeatureFlagsProvider) =
        featureFlagsProvider.register(listOf(SkipPaymentConfirmFlags, VehicleCardPricingFlag))
}
