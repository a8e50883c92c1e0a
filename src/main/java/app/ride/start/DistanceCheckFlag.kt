package app.ride.start

import featureflags.FeatureFlagUseCase
import app.featureflags4.FeatureFlags

/**
 * Reads the flag on every call, so a change in flag state applies to the next ride start.
 */
class DistanceCheckFlag(
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    fun isEnabled(): Boolean {
        return featureFlagUseCase.isFeatureEnabled(FeatureFlags.DisableDistanceCheckForQrScannerStartFlag)
    }
}
