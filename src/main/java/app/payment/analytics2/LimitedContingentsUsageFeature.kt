/*
 * Declares a singleton feature flag identified only by its key string.
 */
package app.payment.analytics2

import featureflags.FeatureFlag

object LimitedContingentsUsageFeature : FeatureFlag(
    key = "feat027_limited_contingents_usage_notification",
) {
}
