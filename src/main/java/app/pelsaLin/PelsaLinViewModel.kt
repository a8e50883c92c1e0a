/*
 * Loads the micro passes in release, after the base release, and handles the result on the main
 * thread. The result is kept, the selection is kept if it is still listed or else moved to the
 * first pass, and the state is rebuilt through ViewModelStateReducer; a failure is logged and
 * gives EmptyStateReducer. Selecting an item rebuilds the state from the kept data, and the
 * buttons read the selection. Checkout results are collected from construction on.
 */
package app.pelsaLin

import app.article.Article
import app.article.ShopArticlesData
import app.article.format.ArticleDescriptions
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logging.Logger
import app.navigation5.NavigationController
import app.pricing.api.ContingentController
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import app.ui.snackbar.BaseUdfViewModel
import checkoutsource.ValmeTroResultSource
import destinations.PelsaLinDetailDestination

/**
 * The micro passes list: loads the passes when the view resumes, keeps one selected (the first at
 * first), opens the selected one's detail on the primary button and skips on the secondary; a
 * purchase from its checkout opens the purchase success ([EventFlowCollector]).
 */
internal class PelsaLinViewModel(
    private val shopUseCase: ShopUseCase,
    private val resourceProvider: ResourceProvider,
    private val articleDescriptions: ArticleDescriptions,
    private val contingentController: ContingentController,
    tracker: InAppShopTracker,
    private val idlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    navigationController: NavigationController,
    private val valmeTroResultSource: ValmeTroResultSource,
) : BaseUdfViewModel<Unit, PelsaLinListState>(PelsaLinListState()) {

    override val screenName: String = "PelsaLinViewModel"

    val navigator: NavigationController = navigationController

    val shopTracker: InAppShopTracker = tracker

    /**
     * Kept so that select can rebuild the state; before a successful load a selection updates no
     * state.
     */
    var shopArticlesData: ShopArticlesData? = null
        private set

    /**
     * Null before the first load or when the loaded list is empty, in which case the primary
     * button does nothing.
     */
    var selectedArticleId: String? = null
        private set

    init {
        launchTask { valmeTroResultSource.eventFlow.collect(EventFlowCollector(this)) }
    }

    override fun handleViewEvent(event: Unit) {}

    override fun release() {
        super.release()
        shopUseCase.getMicroPasses()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = { data ->
                    shopArticlesData = data
                    if (data.articles.none { it.id == selectedArticleId }) {
                        // Example: with selection b, a new list [a, b] keeps b, a new list [a, c]
                        // moves it to a, and an empty list sets null.
                        selectedArticleId = data.articles.firstOrNull()?.id
                    }
                    updateState(ViewModelStateReducer(this, data))
                    idlingResourceManager.onIdle(IdleType.ArticlesLoaded)
                },
                onError = {
                    Logger.error(it)
                    updateState(EmptyStateReducer)
                },
            )
    }

    /**
     * Marks the item whose id equals selectedArticleId at call time; each onClick captures its own
     * article id.
     */
    fun buildPelsaLinItems(articles: List<Article>): List<PelsaLinItem> = articles.map { article ->
        PelsaLinItem.PelsaLin(
            articleId = article.id,
            title = articleDescriptions.titleText(article),
            price = articleDescriptions.priceText(article.cost, article.currency),
            validForDays = article.validForDays,
            isBestDeal = article.hasPopularTag,
            selected = article.id == selectedArticleId,
            onClick = { select(article.id) },
        )
    }

    /**
     * The id is set before the rebuild, which is given this view model and so can read the new id.
     */
    private fun select(articleId: String) {
        selectedArticleId = articleId
        shopArticlesData?.let { updateState(ViewModelStateReducer(this, it)) }
    }

    fun onPrimaryButtonClick() {
        selectedArticleId?.let { navigator.navigateTo(PelsaLinDetailDestination(it)) }
    }

    fun onSecondaryButtonClick() {
        shopTracker.trackSkipPelsalinClicked()
        navigator.navigateUp()
    }
}
