package featureflags

import app.result.SharedPreferencesManager
import io.reactivex.Single

/**
 * Reads flag states and payload values from the stored flag configuration: a stored state wins
 * over the flag's default, and a payload value is read only while its flag is on.
 */
class FeatureFlagRepository(
    private val preferences: SharedPreferencesManager
) : FeatureFlagUseCase, FeatureFlagsProvider {

    private val flags = LinkedHashSet<FeatureFlag>()

    override fun addFlags(flags: Set<FeatureFlag>) {
        this.flags += flags
    }

    /**
     * The configuration is valid once every registered flag has a key.
     */
    override fun init(forceRequest: Boolean): Single<Boolean> =
        Single.fromCallable { flags.none { it.key.isBlank() } }

    override fun isEnabled(flag: FeatureFlag): Boolean =
        preferences.getBooleanOrNull(PREFIX + flag.key) ?: flag.defaultValue

    override fun getString(flag: FeatureFlag, parameter: FeatureFlagParameter): String? =
        if (isEnabled(flag)) preferences.getString(PREFIX + flag.key + "." + parameter.key) else null

    override fun getInt(flag: FeatureFlag, parameter: FeatureFlagParameter): Int? =
        getString(flag, parameter)?.toIntOrNull()

    override fun getDouble(flag: FeatureFlag, parameter: FeatureFlagParameter): Double? =
        getString(flag, parameter)?.toDoubleOrNull()

    override fun getFlagValue(flag: FeatureFlag, parameter: FeatureFlagParameter): Boolean? =
        getString(flag, parameter)?.toBooleanStrictOrNull()

    companion object {
        const val PREFIX = "feature_flag."
    }
}
