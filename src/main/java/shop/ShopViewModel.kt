/*
 * Runs the shop home screen as a unidirectional view model: the screen sends HowToStep events in
 * through sendEvent, and handleViewEvent answers them by navigating, tracking or updating
 * ShopHomeScreenState. load fetches the articles, keeps them in the articles field and maps them
 * to pages or an empty state. The pass-click and tab-tracking paths read that same field, so until
 * a load succeeds they do nothing. A collector started in init listens for purchase results and
 * opens the purchase success destination.
 */
package shop

import androidx.lifecycle.SavedStateHandle
import app.article.Article
import app.article.ShopArticlesData
import app.article.format.ArticleDescriptions
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.resources.R
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.TierResult
import app.shop2.ArticleListMapper
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import app.tracking.TrackingData
import app.ui.snackbar.BaseUdfViewModel
import checkout.PurchaseCheckoutRequest
import checkoutsource.ValmeTroResultSource
import destinations.HowToStepDestination
import destinations.SimpleDestination
import valmetro.result.ValmeTroResult

/**
 * The shop home: loads the articles of the rider's zone into pages (an overview and one page a
 * pass), or an empty shop; tracks tabs and pages, goes back and opens "learn about passes"; a pass
 * page's action opens the purchase checkout for the pass, and a pass bought there its purchase success.
 */
class ShopViewModel(
    private val stateHandle: SavedStateHandle,
    private val navigationController: NavigationController,
    private val shopUseCase: ShopUseCase,
    private val resourceProvider: ResourceProvider,
    private val articleListMapper: ArticleListMapper,
    private val shopTracker: InAppShopTracker,
    private val idlingResourceManager: IdlingResourceManager,
    private val articleDescriptions: ArticleDescriptions,
    private val valmeTroResultSource: ValmeTroResultSource,
) : BaseUdfViewModel<HowToStep, ShopHomeScreenState>(ShopHomeScreenState()) {

    override val screenName: String = "ShopViewModel"

    /**
     * Holds the last fetch's data. It is null before the first load returns and after a failed
     * one, which turns pass clicks and tab tracking into no-ops.
     */
    private var articles: ShopArticlesData? = null

    init {
        // Opened with no article (the shop's own route), the screen sends no Load: the shop loads by itself.
        if (!stateHandle.contains("articleId")) load()
        // Only Purchased results navigate, to HowToStepDestination with the bought article's id.
        // Every other ValmeTroResult is ignored.
        launchTask {
            valmeTroResultSource.eventFlow.collect {
                if (it is ValmeTroResult.Purchased) navigationController.navigateTo(HowToStepDestination(it.articleId))
            }
        }
    }

    /**
     * Widens sendEvent to public so the screen can send its events.
     */
    public override fun sendEvent(event: HowToStep) = super.sendEvent(event)

    override fun handleViewEvent(event: HowToStep) {
        when (event) {
            is HowToStep.Load -> load()
            HowToStep.PrimaryClick -> navigationController.navigateUp()
            HowToStep.SecondaryClick -> {
                shopTracker.trackLearnAboutPassesOpened()
                navigationController.navigateTo(SimpleDestination)
            }
            is HowToStep.PassClick -> article(event.articleId.id)?.let { (article, position) ->
                navigationController.navigateTo(
                    PurchaseCheckoutRequest(
                        articleId = article.id,
                        priceLabel = resourceProvider.getStringWithArgs(ResourceIds.priceButtonLabel, articleDescriptions.priceWithInterval(article)),
                        articleType = article.type,
                        isPelsaLin = article.isPelsaLin,
                    )
                )
                // The checkout opens first. The same service-selected event that a pass tab sends
                // is then tracked, with the 1-based position from article().
                trackSelected(article, position)
            }
            is HowToStep.Tracking -> track(event.trackingData)
            is HowToStep.MinuteClick -> shopTracker.onPageSelected(event.page)
        }
    }

    /**
     * Sets isLoading before the fetch. Any non-Success TierResult and an empty article list both
     * end in EmptyShop. A failure also sets articles to null, which disables the click and tab
     * handlers.
     */
    private fun load() {
        updateState { it.copy(isLoading = true) }
        launchTask {
            val result = shopUseCase.fetchShopArticles()
            val data = (result as? TierResult.Success)?.data
            articles = data
            val uiState = if (data == null || data.articles.isEmpty()) {
                ShopState.EmptyShop(
                    title = resourceProvider.getString(R.string.shop_empty_title),
                    content = resourceProvider.getString(R.string.shop_empty_content),
                    illustrationId = R.drawable.shop_empty_illustration,
                )
            } else {
                // The shop-opened event is tracked only when there are articles to show.
                shopTracker.trackShopOpened(
                    isInsideBusinessZone = data.isUserInsideBusinessZone,
                    businessZoneId = data.zoneId,
                    isNewShop = true,
                )
                ShopState.ShopWithData(pages = articleListMapper.mapArticleList(data.articles))
            }
            updateState { it.copy(isLoading = false, uiState = uiState) }
            // Signals ArticlesLoaded after every load, empty or not, so anything waiting on it can
            // go on.
            idlingResourceManager.onIdle(IdleType.ArticlesLoaded)
        }
    }

    /**
     * Pairs the article with its 1-based position. For example, the second article in the list
     * gives position 2, which matches the positions that track receives. An unknown id or unloaded
     * data gives null.
     */
    private fun article(articleId: String): Pair<Article, Int>? =
        articles?.articles?.withIndex()?.firstOrNull { it.value.id == articleId }?.let { it.value to it.index + 1 }

    private fun track(trackingData: TrackingData) {
        val data = articles ?: return
        // A Position is 1-based, and getOrNull(position - 1) maps it back to the list. A position
        // out of range, including 0, tracks nothing.
        when (trackingData) {
            // The overview event's matchingId is the first non-null matchingName among the
            // articles, or null when none has one.
            TrackingData.Overview -> shopTracker.trackShopOverviewOpened(
                isInsideBusinessZone = data.isUserInsideBusinessZone,
                businessZoneId = data.zoneId,
                matchingId = data.articles.firstNotNullOfOrNull { it.matchingName },
            )
            is TrackingData.Position -> data.articles.getOrNull(trackingData.position - 1)?.let { trackSelected(it, trackingData.position) }
        }
    }

    /** A pass's tab or its action: the service selected, tracked (only the action opens the checkout). */
    private fun trackSelected(article: Article, position: Int) {
        val data = articles ?: return
        // isOutsideOfBusinessZone is the negation of the loaded isUserInsideBusinessZone, and
        // isNewShop is always true here.
        shopTracker.trackServiceSelected(
            article = article,
            isNewShop = true,
            articleOrder = position,
            articlePrice = articleDescriptions.priceWithInterval(article),
            isOutsideOfBusinessZone = !data.isUserInsideBusinessZone,
            businessZoneId = data.zoneId,
        )
    }
}
