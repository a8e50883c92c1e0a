/*
 * Declares the skip-payment-confirmation feature flag and two parameter keys read from it, one for
 * bikes and one for group rides. The keys are private and are exposed only through read-only
 * getters.
 */
package vehicle.card

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object SkipPaymentConfirmFlags :
    FeatureFlag(
        key = "skip_confirm_payment",
    ) {

    private val availableForBikes: FeatureFlagParameter.FeatureFlagKey = FeatureFlagParameter.FeatureFlagKey("is_available_for_bikes")
    private val availableForGroupRides: FeatureFlagParameter.FeatureFlagKey = FeatureFlagParameter.FeatureFlagKey("is_available_for_group_rides")

    val availableForBikesFlag: FeatureFlagParameter.FeatureFlagKey
        get() = availableForBikes
    val availableForGroupRidesFlag: FeatureFlagParameter.FeatureFlagKey
        get() = availableForGroupRides
}
