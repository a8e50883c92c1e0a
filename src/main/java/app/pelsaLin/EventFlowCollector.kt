/*
 * Reacts to checkout results on the PelsaLin screen by navigating and tracking. A purchased result
 * navigates first, then reads the view model's shop data and selected article id to record a
 * purchase event. The collector holds no state of its own and relies on the view model's fields
 * being set before a result arrives.
 */
package app.pelsaLin

import app.article.BannerPlacement
import checkout.PurchaseCheckoutResult
import destinations.HowToStepDestination
import kotlinx.coroutines.flow.FlowCollector
import valmetro.result.ValmeTroResult

internal class EventFlowCollector(
    private val viewModel: PelsaLinViewModel,
) : FlowCollector<PurchaseCheckoutResult> {

    /**
     * Other results (a payment method picked) are ignored with no navigation or tracking.
     */
    override suspend fun emit(value: PurchaseCheckoutResult) {
        when (value) {
            is ValmeTroResult.Purchased -> {
                val orderVerificationResult = value.articleId
                // Navigation runs before the null check below, so it still happens if
                // shopArticlesData is null and the exception is thrown.
                viewModel.navigator.navigateTo(HowToStepDestination(orderVerificationResult))
                val shopArticlesData = viewModel.shopArticlesData
                    ?: throw IllegalArgumentException("Required value was null.")
                // singleOrNull returns null when no article or more than one article matches the
                // selected id, and tracking is then skipped.
                val bundleArticle =
                    shopArticlesData.articles.singleOrNull { it.id == viewModel.selectedArticleId }
                val articleType = value.articleType
                if (bundleArticle != null && articleType != null) {
                    // The banner placement is set before tracking, so the purchase event is
                    // recorded with MicroPasses placement.
                    viewModel.shopTracker.render(BannerPlacement.MicroPasses)
                    viewModel.shopTracker.trackServicePurchased(
                        bundleArticle,
                        articleType.name,
                        businessZoneId = shopArticlesData.zoneId,
                        isOba = !shopArticlesData.isUserInsideBusinessZone,
                    )
                }
            }

            else -> {
            }
        }
    }
}
