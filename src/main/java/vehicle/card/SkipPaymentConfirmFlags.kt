package vehicle.card

import featureflags.FeatureFlag
import featureflag.FlagParameter

/**
 * Feature flag gating the skip-payment-confirmation flow, with parameters for bikes and group
 * rides.
 */
object SkipPaymentConfirmFlags :
    FeatureFlag(
        name = "skip_confirm_payment",
    ) {

    private val availableForBikes: FlagParameter.FlagKey = FlagParameter.FlagKey("is_available_for_bikes")
    private val availableForGroupRides: FlagParameter.FlagKey = FlagParameter.FlagKey("is_available_for_group_rides")

    /**
     * Exposes only the keys; callers read their values through the feature flag use case.
     */
    val availableForBikesFlag: FlagParameter.FlagKey
        get() = availableForBikes
    val availableForGroupRidesFlag: FlagParameter.FlagKey
        get() = availableForGroupRides
}
