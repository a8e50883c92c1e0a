/*
 * Declares a singleton feature flag identified only by its key string.
 */
package app.payment.analytics2

import featureflags.FeatureFlag

object ShopSubscriptionCancelSurveyFeature : FeatureFlag(
    key = "feat023_shop_subscription_cancel_survey",
) {
}
