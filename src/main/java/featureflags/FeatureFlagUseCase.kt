package featureflags

import io.reactivex.Single

/**
 * Answers whether a flag is on and reads the values of its payload.
 */
interface FeatureFlagUseCase {
    /**
     * Emits whether the loaded flag configuration is valid.
     */
    fun init(forceRequest: Boolean): Single<Boolean>

    fun isEnabled(flag: FeatureFlag): Boolean

    operator fun get(flag: FeatureFlag): Boolean = isEnabled(flag)

    fun getString(flag: FeatureFlag, parameter: FeatureFlagParameter): String?

    fun getInt(flag: FeatureFlag, parameter: FeatureFlagParameter): Int?

    fun getDouble(flag: FeatureFlag, parameter: FeatureFlagParameter): Double?

    fun getFlagValue(flag: FeatureFlag, parameter: FeatureFlagParameter): Boolean?
}
