package featureflag

import featureflags.FeatureFlag
import featureflags.featureFlags
import org.koin.core.module.Module

/** Registers a feature's flags with the flags provider when the container starts, as [featureFlags] does. */
fun Module.registerFeatures(features: Set<FeatureFlag>) = featureFlags(features.toList())
