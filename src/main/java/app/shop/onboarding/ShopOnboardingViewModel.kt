/*
 * Loads the user's segmented shop articles and shows the first one as a welcome pass on the shop
 * onboarding screen, with a seasonal illustration. The fetch runs when the screen is released. It
 * sets a loading flag, maps the first article into a ShopItem.Pass, and reports an opened event
 * carrying that article's service details. Tapping the pass and tapping close both record a banner
 * placement and navigate to LoadingState. A tap on the pass also stores the article id in the
 * deeplink repository first.
 */
package app.shop.onboarding

import app.article.Article
import app.article.BannerPlacement
import app.article.format.ArticleDescriptions
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.pricing.api.LoadingState
import app.pricing.api.ShopServiceType
import app.schedulers.SchedulerProvider
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import app.ui.pricing.SeasonalAsset
import app.ui.snackbar.BaseUdfViewModel
import analytics4.MapEventTracker
import deeplink.DeepLinkRepository
import app.logging.Logger
import app.resources2.ResourceProvider
import io.reactivex.rxkotlin.subscribeBy
import shop.list.ShopItem
import ll.SupportScreen

class ShopOnboardingViewModel(
    private val shopTextMapper: ArticleDescriptions,
    private val shopUseCase: ShopUseCase,
    private val deeplinkRepository: DeepLinkRepository,
    private val shopTracker: InAppShopTracker,
    private val registrationTracker: MapEventTracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val seasonalUseCase: ResourceProvider,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
) : BaseUdfViewModel<Unit, ShopOnboardingState>(
    initialState = ShopOnboardingState(),
) {
    private val tag = "ShopOnboardingViewModel"

    override val screenName: String = tag

    /**
     * The view event type is Unit, so events carry no data and nothing is handled here.
     */
    override fun handleViewEvent(event: Unit) {}

    override fun start() {
        super.start()
        // Only the illustration is set at start; the pass stays empty until the fetch in release
        // succeeds.
        updateState { state ->
            state.copy(illustration = SeasonalAsset.ShopOnboarding)
        }
    }

    override fun release() {
        super.release()
        // Loading is raised before the request, and both the success and error paths clear it.
        updateState { state ->
            state.copy(isLoading = true)
        }
        // The work runs on the io scheduler, and results arrive on the main thread scheduler, so
        // state updates and tracking happen there.
        shopUseCase.fetchUserSegmentedArticles()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeBy(
                onSuccess = { shopState ->
                    val article = shopState.articles.firstOrNull()
                    val pass = if (article != null) mapUiState(article) else null
                    tierIdlingResourceManager.onIdle(IdleType.ArticlesLoaded)
                    // Tracking properties describe the first shop service, if any
                    val properties = if (article != null) {
                        mapOf(
                            "shop_service_type" to ShopServiceType.from(article).value,
                            "shop_service_name" to shopTextMapper.titleText(article),
                            "shop_service_uuid" to article.id,
                        )
                    } else {
                        emptyMap()
                    }
                    updateState { modelState ->
                        modelState.copy(
                            isLoading = false,
                            welcomePass = pass,
                        )
                    }
                    registrationTracker.trackWithProperties(TRACKING_EVENT, properties)
                },
                onError = {
                    Logger.d(it)
                    updateState { modelState ->
                        modelState.copy(
                            isLoading = false,
                            welcomePass = null,
                        )
                    }
                },
            )
    }

    private fun mapUiState(
        article: Article,
    ): ShopItem.Pass {
        // The original price is shown when hasPromotionPrice is true, while isDiscounted follows
        // isPromotional. Tags and the tender banner are always hidden.
        return ShopItem.Pass(
            title = shopTextMapper.titleText(article),
            description = shopTextMapper.fullPriceText(article),
            price = shopTextMapper.priceAndTimeText(article),
            originalPrice = shopTextMapper.shortPriceText(article),
            isOriginalPriceVisible = article.hasPromotionPrice,
            isDiscounted = article.isPromotional,
            promotionDiscountPercentage = shopTextMapper.negativeDiscountText(article),
            onClick = { handleDeeplink(article.id) },
            isTenderBannerVisible = false,
            tenderBanner = null,
            firstTag = null,
            isFirstTagVisible = false,
            secondTag = null,
            isSecondTagVisible = false,
        )
    }

    private fun handleDeeplink(articleId: String) {
        // The id is stored before navigating, so it is already in the repository when LoadingState
        // is reached.
        deeplinkRepository.inAppShopArticleId = articleId
        shopTracker.render(BannerPlacement.SignupSuccessScreenAd)
        router.navigateTo(LoadingState)
    }

    fun openSupport() {
        router.navigateTo(SupportScreen, true)
    }

    fun onCloseClicked() {
        // Close records the link placement, while a tap on the pass records the ad placement; both
        // go to the same destination.
        shopTracker.render(BannerPlacement.SignupSuccessScreenLink)
        router.navigateTo(LoadingState)
    }

    private companion object {
        /** The event the welcome pass screen reports, with the first pass's service. */
        const val TRACKING_EVENT = "Shop Onboarding - Opened"
    }
}
