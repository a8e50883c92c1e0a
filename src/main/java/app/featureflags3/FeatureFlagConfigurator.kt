/*
 * Registers the vehicle card pricing flag, as a one-element set, with the given provider.
 */
package app.featureflags3

import featureflags.FeatureFlagsProvider
import featureflags.VehicleCardPricingFlag

public class FeatureFlagConfigurator {

    public fun configure(featureFlagsProvider: FeatureFlagsProvider) {
        featureFlagsProvider.addFlags(setOf(VehicleCardPricingFlag))
    }
}
