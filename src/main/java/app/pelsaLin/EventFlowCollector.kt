package app.pelsaLin

import app.article.BannerPlacement
import checkout.PurchaseCheckoutResult
import destinations.ErrorEvent
import kotlinx.coroutines.flow.FlowCollector

private class EventFlowCollector(
    private val rideUseCase: RideUseCase,
) : FlowCollector<PurchaseCheckoutResult> {

    /**
     * Failure results are ignored with no navigation or tracking.
     */
    override suspend fun emit(value: PurchaseCheckoutResult) {
        when (value) {
            is PurchaseCheckoutResult.Success -> {
                val orderVerificationResult = value.orderVerificationResult
                // Navigation runs first, so it happens even if shopArticlesData is null and the
                // next line throws.
                rideUseCase.navigator.navigateTo(ErrorEvent(orderVerificationResult))
                val shopArticlesData = rideUseCase.shopArticlesData
                    ?: throw IllegalArgumentException("Required value was null.")
                // singleOrNull yields null when zero or several articles match the selected id,
                // and tracking is then skipped.
                val bundleArticle =
                    shopArticlesData.articles.singleOrNull { it.id == rideUseCase.selectedArticleId }
                val articleType = value.articleType
                if (bundleArticle != null && articleType != null) {
                    // The banner placement is set before tracking, so the shop-opened event is
                    // recorded with MicroPasses placement.
                    rideUseCase.tracker.setBannerPlacement(BannerPlacement.MicroPasses)
                    rideUseCase.tracker.trackShopOpened(
                        bundleArticle,
                        articleType,
                        zoneId = shopArticlesData.zoneId,
                        isOutsideBusinessZone = !shopArticlesData.isUserInsideBusinessZone,
                    )
                }
            }

            is PurchaseCheckoutResult.Failure -> {
            }
        }
    }
}
