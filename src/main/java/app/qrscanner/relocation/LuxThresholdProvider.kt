/*
 * Turns a numeric feature-flag value into a lux threshold: getLux reads the value only while the
 * flag is on, defaulting to 0.0, and getLuxThreshold wraps any positive value as Enabled and
 * anything else as Disabled.
 */
package app.qrscanner.relocation

import featureflags.FeatureFlagUseCase
import app.featureflags2.QrScannerAutomaticFlashlightFeature as LuxThresholdFlag

class LuxThresholdProvider(private val featureFlagUseCase: FeatureFlagUseCase) {
    fun getLuxThreshold(): LuxThreshold {
        val rawLighting = getLux()
        // Example: 0.0 or a negative value gives Disabled, while 12.5 gives Enabled(12.5f).
        val isVeryDark = rawLighting > 0
        return if (isVeryDark) {
            LuxThreshold.Enabled(rawLighting.toFloat())
        } else {
            LuxThreshold.Disabled
        }
    }

    fun getLux(): Double {
        val isLuxThresholdEnabled = featureFlagUseCase.isEnabled(LuxThresholdFlag)
        val lightingThreshold =
            if (isLuxThresholdEnabled) {
                featureFlagUseCase.getDouble(
                    LuxThresholdFlag,
                    LuxThresholdFlag.lux_threshold,
                )
            } else {
                0.0
            }
        // A null flag value also falls back to 0.0.
        return lightingThreshold ?: 0.0
    }

    sealed class LuxThreshold {
        data class Enabled(val luxThreshold: Float) : LuxThreshold()

        object Disabled : LuxThreshold()
    }
}
