/*
 * Answers, on each call, whether the feature flag DisableDistanceCheckForQrScannerStartFlag is
 * enabled, via FeatureFlagUseCase.
 */
package app.ride.start

import featureflags.FeatureFlagUseCase
import app.featureflags4.DisableDistanceCheckForQrScannerStartFlag

class DistanceCheckFlag(
    private val featureFlags: FeatureFlagUseCase,
) {
    fun isEnabled(): Boolean {
        return featureFlags.isEnabled(DisableDistanceCheckForQrScannerStartFlag)
    }
}
