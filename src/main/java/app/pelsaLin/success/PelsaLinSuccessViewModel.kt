/*
 * Loads the purchased article and the active contingent, formats the article's title and price,
 * and hands them to the fragment as state. RenderArticle only stores the id. The load that uses it
 * starts from release, which zips the shop and wallet singles and stores the contingent for the
 * primary button. It also gives the contingent to the controller and marks the ArticlesLoaded idle
 * point.
 */
package app.pelsaLin.success

import app.article.Article
import app.article.format.ArticleDescriptions
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.pricing.api.ContingentController
import app.resources.R
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDataSource
import com.aldenor.shell.model.ActiveContingent
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class PelsaLinSuccessViewModel(
    private val microPassesChannel: ContingentController,
    private val shopUseCase: ShopUseCase,
    private val shopTextMapper: ArticleDescriptions,
    private val walletUseCase: WalletDataSource,
    private val resourceProvider: ResourceProvider,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
) : BaseUdfViewModel<ScreenEvent, PelsaLinSuccessState>(
    initialState = PelsaLinSuccessState()
) {
    override val screenName: String = "MicroPassesPurchaseSuccessViewModel"

    /**
     * Widened to public so the fragment can send RenderArticle directly.
     */
    public override fun sendEvent(event: ScreenEvent) = super.sendEvent(event)

    /**
     * Set only by a successful load in release. While it is null, onPrimaryClicked falls back to
     * reload.
     */
    private var activeContingent: ActiveContingent? = null
    private var articleId: String? = null

    fun closeScreen() {
        router.navigateUp()
    }

    override fun handleViewEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.RenderArticle -> {
                // Nothing loads here. The load in release reads this with requireNotNull, so
                // RenderArticle must arrive first.
                articleId = event.articleId
            }

            // Clearing the event stops later renders from starting the success animation again.
            ScreenEvent.Reset -> updateState { it.copy(event = null) }
        }
    }

    override fun release() {
        super.release()
        // Article and contingent status load together and both must succeed; an error is only
        // logged and the state stays unchanged. Disposed when the view model is cleared.
        disposables.add(Single.zip(
            shopUseCase
                .getPelsaLin(requireNotNull(articleId)),
            walletUseCase
                .observeContingentStatus(),
            BiFunction<Article, ActiveContingent?, Pair<Article, ActiveContingent?>> { article, contingent -> article to contingent }
        )
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeBy(
                onSuccess = { (article, activeContingent) ->
                    bindArticle(article!!)
                    this@PelsaLinSuccessViewModel.activeContingent = activeContingent
                    microPassesChannel.setActiveContingent(activeContingent!!)
                    tierIdlingResourceManager.onIdle(IdleType.ArticlesLoaded)
                },
                onError = { Timber.d(it) }
            ))
    }

    /**
     * Setting AnimateSuccess together with the texts makes the next render both bind the content
     * and start the entry animation.
     */
    private fun bindArticle(article: Article) {
        val uiState = PelsaLinSuccessUiState(
            articleTitle = resourceProvider.getStringWithArgs(
                R.string.amount,
                shopTextMapper.titleText(article)
            ),
            articlePrice = shopTextMapper.priceAndTimeText(article)
        )
        updateState {
            it.copy(uiState = uiState, event = SuccessEvent.AnimateSuccess)
        }
    }

    /**
     * Either way the screen closes after the controller has been updated.
     */
    fun onPrimaryClicked() {
        activeContingent?.apply {
            microPassesChannel.setSelectedContingent(this)
        } ?: run {
            microPassesChannel.reload()
        }
        router.navigateUp()
    }
}
