package app.zenvolia

import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagParameter
import app.res.ZenvoLiaLocationConfig

/**
 * Each property re-reads its flag on every access, so a flag change takes effect on the next read.
 */
class FlagConfig(private val featureFlagUseCase: FeatureFlagUseCase) {
    companion object {}

    /** Reads an integer flag variable, falling back to [defaultValue] when it is not set */
    fun getIntFlag(key: FeatureFlag, value: FeatureFlagParameter, defaultValue: Int) =
        featureFlagUseCase.getInt(key, value) ?: defaultValue

    /** Double flag value, 2.0 when not set */
    val doubleFlag: Double
        get() = featureFlagUseCase.getDouble(
            ZenvoLiaLocationConfig,
            ZenvoLiaLocationConfig.accuracyThresholdMeters
        ) ?: 2.0

    /** Interval in seconds used during the day, 15 when not set */
    val dayInterval: Int
        get() = getIntFlag(
            ZenvoLiaLocationConfig,
            ZenvoLiaLocationConfig.maxScanDurationSeconds,
            15
        )

    /** Interval in seconds used during the night, 5 when not set */
    val nightInterval: Int
        get() = getIntFlag(
            ZenvoLiaLocationConfig,
            ZenvoLiaLocationConfig.maxScanDurationNighttimeSeconds,
            5
        )
}
