/*
 * Turns a purchased article into screen state for the success fragment. RenderArticle stores
 * articleId, and release() then fetches the article through shopUseCase, keeps it in
 * selectedArticle and builds PurchaseSuccessUiState from resourceProvider and shopTextMapper. That
 * same update sets PlayAnimationEffect. openArticle navigates to the wallet for the loaded
 * article, and openShop or onShopClicked goes to preselection. The id must arrive before
 * release(), since requireNotNull there throws otherwise.
 */
package purchase.success2

import app.action.ActionInfo
import app.article.Article
import app.article.format.ArticleDescriptions
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logger.Logger
import app.navigation5.NavigationController
import destinations.PreselectionDestination
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import app.shop.model.LottieAnimationRes
import app.ui.pricing.ButtonColors
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDestination

class PurchaseSuccessViewModel(
    private val shopUseCase: ShopUseCase,
    private val resourceProvider: ResourceProvider,
    private val shopTextMapper: ArticleDescriptions,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController

): BaseUdfViewModel<PurchaseSuccessEvent, PurchaseSuccessState>(
    initialState = PurchaseSuccessState()
) {

    /**
     * The same TAG value also serves as screenName.
     */
    private val TAG = "PurchaseSuccessViewModel"

    /**
     * Set only by RenderArticle and read in release().
     */
    private var articleId: String? = null

    override val screenName: String get() = TAG
    /**
     * Stays null until the article loads, so openArticle does nothing before then.
     */
    private var selectedArticle: Article? = null

    override fun handleViewEvent(event: PurchaseSuccessEvent) {
        when (event) {
            is PurchaseSuccessEvent.RenderArticle -> articleId = event.articleId
            // Only the effect is cleared; uiState is kept through copy.
            PurchaseSuccessEvent.ClearEvent -> updateState {
                it.copy(
                    event = null
                )
            }

            // Same path as onShopClicked, which the fragment's CTA button uses.
            PurchaseSuccessEvent.OpenShop -> openShop()
        }
    }

    /**
     * Top-up packages get topUpAnimation and every other article gets defaultAnimation.
     */
    private fun getBadgeIcon(article: Article): LottieAnimationRes {
        return if (article.isTopUpPackage) {
            LottieAnimationRes(ButtonColors.topUpAnimation)
        } else {
            LottieAnimationRes(ButtonColors.defaultAnimation)
        }
    }

    /**
     * Fills the purchaseSuccessArticleTitle template with the mapper's title text for the article.
     */
    private fun getArticleSubtitle(article: Article): String {
        return resourceProvider.getStringWithArgs(
            ResourceIds.purchaseSuccessArticleTitle,
            shopTextMapper.titleText(article),
        )
    }

    private fun getCtaLabel(): String =
        resourceProvider.getString(ResourceIds.purchaseSuccessCta)

    /**
     * A non-top-up article gets an empty string, which the fragment still sets as the title text.
     */
    private fun getTopTitleText(article: Article): String {
        return if (article.isTopUpPackage) {
            resourceProvider.getString(ResourceIds.purchaseSuccessTopUpTitle)
        } else {
            ""
        }
    }

    /**
     * The wallet destination receives the top-up flag and the validity days of the loaded article.
     */
    fun openArticle() {
        selectedArticle?.let { article ->
            router.navigateTo(
                WalletDestination(
                    isFromTopUp = article.isTopUpPackage,
                    validForDays = article.validForDays,
                ),
            )
        }
    }

    /**
     * clearBackStack = true is passed along with the preselection destination.
     */
    private fun openShop() {
        router.navigateTo(
            destination = PreselectionDestination(),
            clearBackStack = true,
        )
    }

    fun onShopClicked() = openShop()

    override fun release() {
        super.release()
        // requireNotNull throws IllegalArgumentException when no RenderArticle arrived before this
        // call; the result is observed on the main thread scheduler.
        val task = shopUseCase.getArticle(requireNotNull(articleId))
            .observeOn(schedulerProvider.mainThreadScheduler)

        // The article is stored before the state is applied, so openArticle works once the buttons
        // are bound. The idling resource is signalled on success and on error. Errors are logged.
        task.executeSingle(onSuccess = {
            selectedArticle = it.article
            applyArticleState(it.article)
            tierIdlingResourceManager.onIdle(IdleType.ArticlesLoaded)
        }, onError = {
            Logger.d(it)
            tierIdlingResourceManager.onIdle(IdleType.ArticlesLoaded)
        })
    }

    // Build the UI state for rendering the success screen
    private fun applyArticleState(article: Article) {
        // A banner is built only when the article has a tender; its text is the
        // purchaseSuccessTenderBanner template with the tender label, and no onClick is passed.
        val tenderBanner =
            article.tender?.let { tender ->
                ActionInfo(
                    text = resourceProvider.getStringWithArgs(
                        ResourceIds.purchaseSuccessTenderBanner,
                        tender.label,
                    ),
                    iconResId = shopTextMapper.tenderIconId(article),
                )
            }

        // Every text is resolved here, so the fragment only assigns values and does no formatting.
        val uiState = PurchaseSuccessUiState(
            topTitle = getTopTitleText(article),
            articleTitle = getArticleSubtitle(article),
            articlePrice = shopTextMapper.priceAndTimeText(article),
            tenderBanner = tenderBanner,
            ctaText = getCtaLabel(),
            lottieAnimation = getBadgeIcon(article),
        )

        // uiState and the effect are set in one update, so the first render with content also
        // triggers the entry animation.
        updateState {
            it.copy(
                uiState = uiState,
                event = PurchaseSuccessEffect.PlayAnimationEffect
            )
        }
    }
}
