/*
 * Declares one feature flag for vehicle card pricing, defaulting to false.
 */
package featureflags

import featureflags.FeatureFlag

object VehicleCardPricingFlag : FeatureFlag(
    key = "vehicle_card_new_pricing",
    defaultValue = false,
)
