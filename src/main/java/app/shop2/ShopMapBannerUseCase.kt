/*
 * Decides whether to show a shop banner on the map and publishes it as a ListItem through a state
 * flow, where DividerItem means no banner. showMapBanner runs its checks in a fresh background
 * scope: a premium customer, no active ride, and the ad-on-map flag. It then picks the first
 * article with free unlocks and zero free minutes. Tapping the banner tracks the event, navigates
 * to that article and calls onRefresh, which cancels pending work and resets the state, so a
 * tapped banner disappears.
 */
package app.shop2

import app.article.Article
import app.article.BannerPlacement
import app.article.DividerItem
import app.article.ListItem
import app.article.ShowShopMapBanner
import app.coroutines.CoroutineDispatchers
import app.coroutines.awaitFirstSuspendable
import app.navigation5.NavigationController
import app.pricing.api.Refreshable
import app.pricing.api.ScreenActions
import app.pricing.format.PriceFormatter
import app.rental.RideService
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.TierResult
import app.result.isSuccess
import com.aldenor.shell.model.RideState
import destinations.ArticleDestination
import featureflags.FeatureFlagUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.customer.CustomerUseCase

class ShopMapBannerUseCase(
    private val shopUseCase: ShopUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
    private val router: NavigationController,
    private val rideUseCase: RideService,
    private val customerUseCase: CustomerUseCase,
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter,
    private val shopTrackerContract: ScreenActions,
) : Refreshable {

    private val stateFlow = MutableStateFlow<ListItem>(DividerItem)
    /**
     * This read-only view is for collectors; only this class emits.
     */
    val state = stateFlow.asStateFlow()

    private var bannerScope: CoroutineScope? = null

    /**
     * Each call cancels the previous scope and stores a new one, so refresh can cancel any pending
     * banner work.
     */
    suspend fun showMapBanner() {
        bannerScope?.cancel()
        // SupervisorJob keeps a failure in one child from cancelling the scope, so it can be
        // reused until refresh or the next call cancels it.
        val containerScope = CoroutineScope(SupervisorJob() + dispatcherProvider.ioDispatcher())
        bannerScope = containerScope

        containerScope.launch {
            val isPremium = shopUseCase.isPremiumCustomer()
            // Only the current ride state is taken, not later updates, so a ride starting after
            // this point does not withdraw a banner already emitted.
            val rideResult = rideUseCase.observeRideState().awaitFirstSuspendable()
            // isSuccess is checked before the cast, so the cast runs only on success. An error, or
            // any state other than NoRide, blocks the banner.
            val rideState = rideResult.isSuccess() && (rideResult as TierResult.Success).data is RideState.NoRide

            // A failed check returns without touching the state, so a banner emitted by an earlier
            // call stays until onRefresh.
            if (!isPremium || !rideState || !featureFlagUseCase.isEnabled(ShopFeatureFlags.adOnMapFlag)) return@launch

            val shopResult = shopUseCase.fetchShopArticles()
            // A failed fetch also emits nothing.
            if (shopResult.isSuccess()) {
                // The first matching article in the order the shop returned them is used.
                val bannerArticle = (shopResult as TierResult.Success).data.articles.firstOrNull {
                    it.hasFreeUnlocks && it.freeMinutes == 0
                } ?: return@launch // If no matching article is found, don't emit anything

                val formattedPrice = formatArticlePrice(bannerArticle)
                val bannerTitle = resourceProvider.getStringWithArgs(ResourceIds.shopMapBannerTitle, formattedPrice)
                val bannerAction = resourceProvider.getString(ResourceIds.shopMapBannerAction)
                // This lambda runs long after the coroutine has ended and captures bannerArticle.
                // Its onRefresh call clears the banner after navigating.
                val bannerAction2 = {
                    shopTrackerContract.render(BannerPlacement.MapBanner)
                    router.navigateTo(destination = ArticleDestination(bannerArticle.id))
                    onRefresh()
                }

                stateFlow.emit(ShowShopMapBanner(bannerTitle, bannerAction, bannerAction2))
            }
        }
    }

    override fun onRefresh() {
        // Cancelling stops a check that is still suspended, so it does not go on to emit after the
        // reset.
        bannerScope?.cancel()
        bannerScope = null
        // DividerItem is the no-banner state, the same as the initial value.
        stateFlow.update { DividerItem }
    }

    // Uses the promotion price only when both its amount and currency are present
    private fun formatArticlePrice(article: Article): String {
        val promotionCost = article.promotionDiscountedCost
        val promotionCurrency = article.promotionDiscountedCurrency
        // Example: if hasPromotionPrice is true but there is no promotion currency, the regular
        // cost and currency are used.
        val (amount, currency) = if (article.hasPromotionPrice && promotionCost != null && promotionCurrency != null) {
            promotionCost to promotionCurrency
        } else {
            article.cost to article.currency
        }
        return priceFormatter.formatAmountString(amount, currency)
    }
}
