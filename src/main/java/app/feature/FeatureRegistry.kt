package app.feature

import featureflags.FeatureFlag
import featureflags.featureFlags
import org.koin.core.module.Module

/**
 * Registers a feature module's flags: they reach the flag provider when the container starts.
 */
object FeatureRegistry {
    fun register(module: Module, flags: List<FeatureFlag>) = module.featureFlags(flags)
}
