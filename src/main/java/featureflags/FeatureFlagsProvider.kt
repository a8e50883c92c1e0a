package featureflags

/**
 * Collects the flags the features of the app declare.
 */
interface FeatureFlagsProvider {
    fun addFlags(flags: Set<FeatureFlag>)

    fun register(flags: List<FeatureFlag>) = addFlags(flags.toSet())
}
