package app.tracking

import renmetor.domain.ReportHelpIssueProvider

/** The flags the help screen reads. */
object FeatureToggles {
    val FeatureToggleDamageReporting = ReportHelpIssueProvider.Type
}
