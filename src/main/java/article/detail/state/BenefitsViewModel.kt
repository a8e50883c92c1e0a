/*
 * handleViewEvent is the single entry point. A RenderArticle is remembered and loaded, and Refresh
 * reloads the remembered one. Each load sets loading, fetches from the shop use case, and switches
 * to the main thread. It then either shows the article or only clears loading. show tracks the
 * opening, builds the state through uiState and benefitItems, and then signals the ArticlesLoaded
 * idle point.
 */
package article.detail.state

import account2.CustomerProvider
import app.action.ActionInfo
import app.article.Article
import app.article.PassTag
import app.article.format.ArticleDescriptions
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logging.Logger
import app.navigation5.NavigationController
import app.pricing.api.SubscriptionRepository
import app.resources.R
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import app.shop3.ShopArticleData
import app.ui.snackbar.BaseUdfViewModel
import checkoutsource.ValmeTroResultSource
import destinations.ArticleSheetDestination
import featureflags.FeatureFlagUseCase
import purchases.PurchasedArticleStore

/**
 * The benefits of one article (pass): loads it, real or fake, when asked to render it and shows
 * its price, validity, benefits, tag and tender banner; the tender banner opens the tender sheet.
 */
class BenefitsViewModel(
    private val shopUseCase: ShopUseCase,
    private val subscriptionRepository: SubscriptionRepository,
    private val articleDescriptions: ArticleDescriptions,
    private val shopTracker: InAppShopTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val tenderTracingProvider: () -> CustomerProvider,
    private val resourceProvider: ResourceProvider,
    private val idlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val purchasedArticleStore: PurchasedArticleStore,
    private val navigationController: NavigationController,
    private val valmeTroResultSource: ValmeTroResultSource,
) : BaseUdfViewModel<ArticleDetailAction, ArticleDetailState>(ArticleDetailState()) {

    override val screenName: String = "BenefitsViewModel"

    /**
     * The last RenderArticle received; while it is null, Refresh does nothing.
     */
    private var rendered: ArticleDetailAction.RenderArticle? = null

    /**
     * Made public so the view can send actions; it only forwards to the base class.
     */
    public override fun sendEvent(event: ArticleDetailAction) = super.sendEvent(event)

    override fun handleViewEvent(event: ArticleDetailAction) {
        when (event) {
            is ArticleDetailAction.RenderArticle -> {
                // Stored before loading, so a later Refresh repeats the same article id and fake
                // flag.
                rendered = event
                load(event)
            }
            ArticleDetailAction.Refresh -> rendered?.let(::load)
            ArticleDetailAction.Retry -> navigationController.navigateUp()
            // The dialog event has been shown; clear it so the next render doesn't show it again.
            ArticleDetailAction.Back -> updateState { it.copy(articleDetailEvent = null) }
            // Init and Share leave the state as it is.
            ArticleDetailAction.Init, ArticleDetailAction.Share -> Unit
        }
    }

    private fun load(event: ArticleDetailAction.RenderArticle) {
        // Loading is set before the fetch; both the success path and the error path set it back to
        // false.
        updateState { it.copy(loading = true) }
        // A fake article comes wrapped and its fakeArticle is taken, so both branches give the
        // same data type to show.
        val article = if (event.isFakeArticle) {
            shopUseCase.getFakeArticle(event.articleId).map { it.fakeArticle }
        } else {
            shopUseCase.getArticle(event.articleId)
        }
        // On error the article is only logged and loading cleared; any uiState already shown
        // stays.
        article
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = { data -> show(data) },
                onError = {
                    Logger.error(it)
                    updateState { state -> state.copy(loading = false) }
                },
            )
    }

    private fun show(data: ShopArticleData) {
        val article = data.article
        // isOba is true when the user is outside the business zone.
        shopTracker.trackServiceDescriptionOpened(article, isOba = !data.isUserInsideBusinessZone)
        updateState { it.copy(loading = false, uiState = uiState(article)) }
        // Signalled after the state holds the article, so anything waiting on ArticlesLoaded sees
        // the filled state.
        idlingResourceManager.onIdle(IdleType.ArticlesLoaded)
    }

    private fun uiState(article: Article): ArticleDetailUIState {
        // The provider is called on each build; with no customer the date is null and is passed on
        // as null.
        val registrationDate = tenderTracingProvider().getCustomer()?.createdDate
        // Empty formatter results become null for originalPrice and discount, so those fields are
        // absent rather than blank. The pass tag comes from the first of the article's tags that
        // has a label.
        return ArticleDetailUIState(
            title = articleDescriptions.titleText(article),
            price = articleDescriptions.priceWithInterval(article),
            validity = articleDescriptions.renewalDurationText(article),
            originalPrice = articleDescriptions.shortPriceText(article).ifEmpty { null },
            discount = articleDescriptions.negativeDiscountText(article).ifEmpty { null },
            buttonText = articleDescriptions.primaryCtaText(article),
            daysRemainingText = articleDescriptions.remainingDaysUntilSegment(article, registrationDate)
                ?.let(articleDescriptions::remainingDaysText),
            ticketBackground = ArticleDetailUIState.TicketBackgroundResId(R.drawable.ticket_background),
            passTag = article.tags.firstNotNullOfOrNull { articleDescriptions.tagLabel(article, it) }
                ?.let { PassTag(it.text, it.style) },
            benefitItems = benefitItems(article),
            animationResId = R.raw.pass_detail_animation,
            tenderBanner = article.tender?.let {
                // The banner exists only when the article has a tender; its click opens the sheet
                // for this article's id.
                ActionInfo(
                    text = articleDescriptions.secondaryCtaText(article),
                    iconResId = articleDescriptions.tenderIconId(article),
                    onClick = { navigationController.navigateTo(ArticleSheetDestination(article.id)) },
                )
            },
        )
    }

    /**
     * Up to three items, in order: a Benefit if the full price text isn't empty, a CostSaving if a
     * tag title exists (with an empty description when there is none), and the Condition, which is
     * always there. An article with neither text nor title gives only the Condition.
     */
    private fun benefitItems(article: Article): List<BenefitListItem> = listOfNotNull(
        articleDescriptions.fullPriceText(article).takeIf { it.isNotEmpty() }?.let { BenefitListItem.Benefit(it) },
        articleDescriptions.titleFromTag(article)?.let { title ->
            BenefitListItem.CostSaving(title, articleDescriptions.descriptionFromTag(article).orEmpty())
        },
        BenefitListItem.Condition(articleDescriptions.renewalDurationText(article)),
    )
}
