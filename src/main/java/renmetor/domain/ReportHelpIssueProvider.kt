package renmetor.domain

import featureflags.FeatureFlag

/**
 * The help screen's damage report item, a feature flag registered with the issue report flags.
 */
object ReportHelpIssueProvider {
    object Type : FeatureFlag(key = "damage_reporting")
}
