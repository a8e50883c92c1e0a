package features

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/** The rental summary's flags, each stored under its own key. */

/** The fair pricing link; its badge shows until end_date. */
object FairPricingFlag : FeatureFlag("fair_pricing") {
    val endDate = FeatureFlagParameter.StringParameter("end_date")
}

/** Reasons offered after a rating. */
object FeedbackReasonsFlag : FeatureFlag("feedback_reasons")

/** The rating is tracked with the reasons picked. */
object FeedbackReasonsTrackingFlag : FeatureFlag("feedback_reasons_tracking")

/** Reporting an issue from the summary. */
object IssueReportingFlag : FeatureFlag("issue_reporting")

/** The ridden route and its compliance on the summary. */
object RideComplianceFlag : FeatureFlag("ride_compliance")

/** A title per rating, with reasons to pick. */
object RideRatingFlag : FeatureFlag("ride_rating")

/** The shop card's variant: "goSummer" shows the summer card. */
object SummerShopAdFlag : FeatureFlag("summer_shop_ad") {
    val variant = FeatureFlagParameter.StringParameter("variant")
}
