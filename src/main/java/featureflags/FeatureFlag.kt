package featureflags

/**
 * A remote feature flag: the key it is stored under and the state used while no value is known.
 */
open class FeatureFlag(val key: String, val defaultValue: Boolean = false)
