package app.issuereport

import featureflags.FeatureFlag
import featureflags.featureFlags
import org.koin.core.module.Module

/**
 * Registers the flags of an issue report entry with the feature flags provider.
 */
fun Module.registerIssueReportProvider(providers: Set<FeatureFlag>) {
    featureFlags(providers.toList())
}
