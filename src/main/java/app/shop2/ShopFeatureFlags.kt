/*
 * Holds the shop's feature flags as shared singletons, each identified by its string key. Flags
 * that need extra configuration are nested objects extending FeatureFlag. They expose their string
 * parameters, so a parameter is always read alongside its own flag.
 */
package app.shop2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object ShopFeatureFlags {

    val topUpHeaderFlag = FeatureFlag("shop_team_top_up_header")
    val adOnMapFlag = FeatureFlag("shop_ad_on_map")
    val rideEndBannerFlag = FeatureFlag("monetization_rideendscreen_costsavingsbanner")
    val passLifeCycleFlag = FeatureFlag("feat017_shop_pass_life_cycle")
    val newDesignFlag = FeatureFlag("shop_new_design")

    object TenderPackagesFeature : FeatureFlag(
        key = "feat007_shopteam_tender_packages"
    ) {
        val availableTendersKey = FeatureFlagParameter.StringParameter("available_tenders")
    }

    object LimitedContingentsNotificationFeature :
        FeatureFlag("feat027_limited_contingents_usage_notification")

    /**
     * Uses the same parameter name as ReplaceableFakeArticlesFeature; each value is read under its
     * own flag key.
     */
    object FakeArticlesFeature : FeatureFlag("feat027_shop_fake_articles") {
        val articlesKey = FeatureFlagParameter.StringParameter("articles")
    }

    object ReplaceableFakeArticlesFeature : FeatureFlag("feat028_shop_replaceable_fake_articles") {
        val articlesKey = FeatureFlagParameter.StringParameter("articles")
    }
}
