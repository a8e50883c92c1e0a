package app.feature.oba

import featureflags.FeatureFlagUseCase
import app.oba.feature.RentableVehiclesFeature

class FeatureFlagGate(private val featureFlagUseCase: FeatureFlagUseCase) {

    fun isFeatureFlagOn() = featureFlagUseCase.isEnabled(RentableVehiclesFeature)

    /**
     * Active only when both the flag and its two-step start key are on.
     */
    fun isFeatureActive(): Boolean {
        val hasFeatureFlag = isFeatureFlagOn()
        if (hasFeatureFlag) {
            // A missing key value counts as off
            val featureKey = featureFlagUseCase.getFlagValue(
                RentableVehiclesFeature,
                RentableVehiclesFeature.TWO_STEP_START_RIDE_KEY
            )
            // Comparing with true also treats a null result as off.
            return featureKey == true
        }
        return false
    }

    /**
     * The info bubble (the map banner) shows only when the flag and its map banner key are on.
     */
    fun isInfoBubbleFeatureOn(): Boolean =
        isFeatureFlagOn() && featureFlagUseCase.getFlagValue(
            RentableVehiclesFeature,
            RentableVehiclesFeature.MAP_BANNER_KEY
        ) == true
}
