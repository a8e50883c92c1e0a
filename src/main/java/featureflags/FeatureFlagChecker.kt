package featureflags

import app.vehicle.ride.RideFeature
import featureflags.FeatureFlagUseCase

/**
 * Implementation of RideFeature that delegates to FeatureFlagUseCase.
 */
class FeatureFlagChecker(
    private val featureFlagUseCase: FeatureFlagUseCase,
) : RideFeature {
    /**
     * Every RideFeature check reads only VehicleCardPricingFlag, so this answers for that single
     * flag alone.
     */
    override fun isEnabled(): Boolean = featureFlagUseCase.isEnabled(VehicleCardPricingFlag)
}
