/*
 * Wraps InAppShopTracker with the shop's fixed values. Every service event is sent with isNewShop
 * true, and the outside-zone or isOba flag is the negation of preferredZone. Selection events
 * report promotionDiscountedCost when hasPromotionPrice is set and cost otherwise. That promotion
 * value is passed as is, so it may be null.
 */
package app.shop2

import app.article.Article
import app.tracking.TrackingData

class ShopTrackingHelper(private val shopTracker: InAppShopTracker) {

    fun trackNoPassesAvailable(businessZoneId: String, preferredZone: Boolean) {
        shopTracker.trackError(InAppShopTracker.ErrorReason.NO_PASSES_AVAILABLE, businessZoneId, preferredZone)
    }

    fun trackFirstArticle(articles: List<Article>, preferredZone: Boolean, businessZoneId: String) {
        // An empty list tracks nothing; only the first article is reported, always at order 1.
        val article = articles.firstOrNull() ?: return
        shopTracker.trackServiceSelected(
            article = article,
            isNewShop = true,
            articleOrder = 1,
            articlePrice = if (article.hasPromotionPrice) article.promotionDiscountedCost else article.cost,
            isOutsideOfBusinessZone = preferredZone.not(),
            businessZoneId = businessZoneId
        )
    }

    fun trackPurchase(article: Article, paymentMethod: String, preferredZone: Boolean, businessZoneId: String) {
        shopTracker.trackServicePurchased(
            article = article,
            paymentMethod = paymentMethod,
            isNewShop = true,
            businessZoneId = businessZoneId,
            isOba = preferredZone.not()
        )
    }

    fun trackLoadingError() {
        shopTracker.trackError(InAppShopTracker.ErrorReason.LOADING_ERROR)
    }
    /**
     * Uses the same error reason as trackLoadingError, with optional zone details.
     */
    fun trackLoadingErrorForZone(businessZoneId: String?, isUserInsideOfBusinessZone: Boolean?) {
        shopTracker.trackError(InAppShopTracker.ErrorReason.LOADING_ERROR, businessZoneId, isUserInsideOfBusinessZone)
    }
    fun trackArticleSelection(trackingData: TrackingData, articles: List<Article>, preferredZone: Boolean, businessZoneId: String) {
        // The promo name comes from the first article with a non-null matchingName, or is null if
        // none has one.
        val promoName = articles.firstNotNullOfOrNull { it.matchingName }

        // Only Overview and Position send events; other TrackingData kinds are ignored.
        when (trackingData) {
            is TrackingData.Overview -> shopTracker.trackShopOverviewOpened(preferredZone, businessZoneId, promoName)
            is TrackingData.Position -> {
                // Position is 1-based: position 1 reads index 0, and a position of 0 or one past
                // the end tracks nothing.
                articles.getOrNull(trackingData.position - 1)?.let { article ->
                    shopTracker.trackServiceSelected(
                        article = article,
                        isNewShop = true,
                        articleOrder = trackingData.position,
                        articlePrice = if (article.hasPromotionPrice) article.promotionDiscountedCost else article.cost,
                        isOutsideOfBusinessZone = preferredZone.not(),
                        businessZoneId = businessZoneId
                    )
                }
            }
            else -> {}
        }
    }

    fun trackPassDetailsView(articles: List<Article>, preferredZone: Boolean, businessZoneId: String) {
        // Only the first article is reported; an empty list tracks nothing.
        val article = articles.firstOrNull() ?: return
        shopTracker.trackServiceDescriptionOpened(article, isOba = preferredZone.not())
    }

}
