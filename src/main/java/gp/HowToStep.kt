package gp

import featureflags.FeatureFlag
import featureflags.featureFlags
import org.koin.core.module.Module

/**
 * Registers a feature's flags with the feature flags provider, as `featureFlags` does.
 */
fun Module.howToStep(howToItems: List<FeatureFlag>) = featureFlags(howToItems)
