/*
 * Sends in-app shop and balance analytics events through the trackEvent helper inherited from
 * AnalyticsScreen. Each method builds one event under a fixed name and attaches extras taken
 * either from a TopUpArticle or from the caller's amount and currency. The two shop events also
 * add constant strings for the service name and type.
 */
package app.shop.analytics

import app.camera4.AnalyticsScreen
import app.walletbalance.model.TopUpArticle

class ShopAnalytics : AnalyticsScreen() {
    override val screenName: String
        get() = category

    /** In-App Shop - Service Selected */
    fun trackServiceSelected(article: TopUpArticle) {
        // Mixes article fields with fixed labels: name, type and source are constants, while zone,
        // id, both amounts and the popular flag come from the article.
        trackEvent("In-App Shop - Service Selected") {
            putExtra("closest_business_zone", article.zoneId)
            putExtra("shop_service_uuid", article.id)
            putExtra("closest_business_zone", article.zoneId)
            putExtra("shop_service_name", "tier balance")
            putExtra("shop_service_type", "balance")
            putExtra("shop_source", "balance viewed")
            putExtra("top-up_amount", article.defaultFunds)
            putExtra("incentive_amount", article.bonusFunds)
            putExtra("is_popular", article.isPopular)
        }
    }

    /** In-App Shop - Service Purchased */
    fun trackServicePurchased(article: TopUpArticle) {
        // Sends a smaller set than the selection event, with no zone, id, source or popular flag.
        trackEvent("In-App Shop - Service Purchased") {
            putExtra("shop_service_name", "tier balance")
            putExtra("shop_service_type", "balance")
            putExtra("top-up_amount", article.defaultFunds)
            putExtra("incentive_amount", article.bonusFunds)
        }
    }

    /** Tier Balance FAQ page Viewed */
    fun trackFaqViewed() {
        trackEvent("Tier Balance FAQ page Viewed")
    }

    /** Tier Balance intro viewed */
    fun trackIntroViewed(balanceAmount: Double, currency: String) {
        trackEvent("Tier Balance intro viewed") {
            putExtra("balance_amount", balanceAmount)
            putExtra("currency", currency)
        }
    }

    /** Tier Balance balance top-ups Viewed */
    fun trackTopUpsViewed(balanceNumber: Double, currency: String) {
        trackEvent("Tier Balance balance top-ups Viewed") {
            putExtra("balance_amount", balanceNumber)
            putExtra("currency", currency)
        }
    }

    companion object { }

    /**
     * Backs screenName, so this screen reports the name payment.
     */
    private val category = "payment"
}
