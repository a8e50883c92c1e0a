package app.pelsaLin

import app.article.BannerPlacement
import checkout.PurchaseCheckoutResult
import destinations.ErrorEvent
import kotlinx.coroutines.flow.FlowCollector

private class EventFlowCollector(
    private val viewModel: PelsaLinViewModel,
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
                viewModel.navigator.navigateTo(ErrorEvent(orderVerificationResult))
                val shopArticlesData = viewModel.shopArticlesData
                    ?: throw IllegalArgumentException("Required value was null.")
                // singleOrNull yields null when zero or several articles match the selected id,
                // and tracking is then skipped.
                val bundleArticle =
                    shopArticlesData.articles.singleOrNull { it.id == viewModel.selectedArticleId }
                val articleType = value.articleType
                if (bundleArticle != null && articleType != null) {
                    // The banner placement is set before tracking, so the shop-opened event is
                    // recorded with MicroPasses placement.
                    viewModel.shopTracker.setBannerPlacement(BannerPlacement.MicroPasses)
                    viewModel.shopTracker.trackShopOpened(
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
