package featureflags

/**
 * A value carried in a flag's payload, read under the flag by its own key.
 */
sealed class FeatureFlagParameter(val key: String) {
    class StringParameter(key: String) : FeatureFlagParameter(key)
    class IntParameter(key: String) : FeatureFlagParameter(key)
    class FloatParameter(key: String) : FeatureFlagParameter(key)
    class Variant(key: String) : FeatureFlagParameter(key)
    class FeatureFlagKey(key: String) : FeatureFlagParameter(key)
    class IntKey(key: String) : FeatureFlagParameter(key)
    class DoubleKey(key: String) : FeatureFlagParameter(key)
}
