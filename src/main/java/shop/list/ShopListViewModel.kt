/*
 * Builds the in-app shop list screen as an ordered list of ShopItem rows inside ShopListState.
 * When release runs, it either opens the article from a pending deep link or fetches shop data on
 * the IO scheduler and handles the result on the main thread. createShopListState assembles the
 * rows: an optional active-subscription row, then either a top-up section or a header plus pass
 * rows, then an optional footer. pickHeaderItem and filterPasses use the same predicates, so an
 * article featured in the header is taken out of the pass list below it. Every load result reports
 * shop tracking, and both success and failure signal the idling resource.
 */
package shop.list

import abtesting.AbTestingWrapper
import app.action.ActionInfo
import app.article.Article
import app.article.PassTag
import app.article.format.ArticleDescriptions
import account2.CustomerProvider
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.pricing.parse.addIfNotNull
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.InAppShopTracker
import app.shop2.InAppShopTracker.HeaderType
import app.shop2.ShopFeatureFlags
import app.shop2.ShopUseCase
import app.shop3.ShopListData
import app.ui.pricing.PassAnimationRes
import app.ui.pricing.PricingColorRes
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDestination
import deeplink.DeepLinkRepository
import design.ColorRes
import io.reactivex.rxkotlin.subscribeBy
import destinations.ArticleDestination
import destinations.PositiveButtonDialogDestination
import destinations.SimpleDestination
import featureflags.FeatureFlagUseCase
import app.logging.Logger

/**
 * customerProvider is a function and is only invoked when a welcome-offer header is built. View
 * events are typed as Unit, so user actions arrive through the click lambdas stored in each
 * ShopItem rather than through handleViewEvent.
 */
class ShopListViewModel(
    private val shopUseCase: ShopUseCase,
    private val deeplinkRepository: DeepLinkRepository,
    private val shopTextMapper: ArticleDescriptions,
    private val shopTracker: InAppShopTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val abTestingWrapper: AbTestingWrapper,
    private val customerProvider: () -> CustomerProvider,
    private val resourceProvider: ResourceProvider,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController
) : BaseUdfViewModel<Unit, ShopListState>(ShopListState()) {

    /**
     * Also returned as screenName.
     */
    private val viewModelTag = "ShopListViewModel"

    override val screenName: String =
        viewModelTag

    /**
     * The third page's animation plays once; the other three pages loop theirs.
     */
    private fun createDefaultSection(): ShopItem.AnimatedHeader {
        // pickHeaderItem falls back to this header when there is no welcome offer, no highlight
        // and no qualifying special offer; resolveAnimationType maps it to DEFAULT_ANIMATED.
        // Strings are read from resources on every call.
        return ShopItem.AnimatedHeader(
            listOf(
                ShopItem.AnimatedHeader.AnimatedHeaderPage(
                    resourceProvider.getString(ResourceIds.animatedHeaderFirstTitle),
                    resourceProvider.getString(ResourceIds.animatedHeaderFirstDescription),
                    animationResId = PassAnimationRes.firstPageAnimation,
                    loopAnimation = true
                ),
                ShopItem.AnimatedHeader.AnimatedHeaderPage(
                    resourceProvider.getString(ResourceIds.animatedHeaderSecondTitle),
                    resourceProvider.getString(ResourceIds.animatedHeaderSecondDescription),
                    animationResId = PassAnimationRes.secondPageAnimation,
                    loopAnimation = true
                ),
                ShopItem.AnimatedHeader.AnimatedHeaderPage(
                    resourceProvider.getString(ResourceIds.animatedHeaderThirdTitle),
                    resourceProvider.getString(ResourceIds.animatedHeaderThirdDescription),
                    animationResId = PassAnimationRes.thirdPageAnimation,
                    loopAnimation = false
                ),
                ShopItem.AnimatedHeader.AnimatedHeaderPage(
                    resourceProvider.getString(ResourceIds.animatedHeaderFourthTitle),
                    resourceProvider.getString(ResourceIds.animatedHeaderFourthDescription),
                    animationResId = PassAnimationRes.fourthPageAnimation,
                    loopAnimation = true
                )
            )
        )
    }

    /**
     * Both highlighted header variants share one type, so they are told apart by
     * daysRemainingText; only the welcome-offer branch of pickHeaderItem builds a header with a
     * remaining-days label.
     */
    private fun resolveAnimationType(item: ShopItem): HeaderType =
        when (item) {
            is ShopItem.HighlightedPageHeader -> if (item.daysRemainingText != null) HeaderType.WELCOME_PACKAGE else HeaderType.HIGHLIGHTED_ARTICLES
            is ShopItem.SpecialOfferAndFirstMonthDiscountPageHeader -> HeaderType.SPECIAL_OFFERS
            else -> HeaderType.DEFAULT_ANIMATED
        }

    /**
     * Nothing to dispatch: the event type is Unit.
     */
    override fun handleViewEvent(viewEvent: Unit) {
    }

    /**
     * A welcome offer outranks a highlight, so a highlight is shown only when there are no
     * welcome-offer articles.
     */
    private fun shouldShowHighlighted(welcomeOfferItems: List<Article>, highlightedItems: List<Article>): Boolean {
        return welcomeOfferItems.isEmpty() && highlightedItems.isNotEmpty()
    }

    private fun shouldShowSpecialOffers(
        welcomeOfferItems: List<Article>,
        highlightedItems: List<Article>,
        promotionItems: List<Article>
    ): Boolean {
        // Needs no welcome offer, no highlight and one or two promotional articles; with three
        // promotional articles this is false, the default animated header is used, and the
        // promotions stay in the normal pass list.
        return highlightedItems.isEmpty() && welcomeOfferItems.isEmpty() && promotionItems.size in 1..2
    }

    private fun hasWelcomeOffer(welcomeOfferItems: List<Article>): Boolean {
        return welcomeOfferItems.isNotEmpty()
    }

    // Articles sharing a matching name become one multiple-choice pass; groups with fewer than two articles are skipped.
    private fun buildArticleGroups(articles: List<Article>): List<ShopItem> {
        // groupBy keeps keys in first-seen order and keeps input order within each group, so
        // small, medium and large are the first three articles of a group; a fourth or later
        // article with the same name is not shown. An article whose matching name has no partner
        // is neither grouped nor listed as a single pass.
        return articles
            .filter { it.matchingName != null }
            .groupBy(Article::matchingName)
            .filterKeys { it != null }
            .values
            .mapNotNull { group ->
                val firstArticle = group.firstOrNull() ?: return@mapNotNull null
                val secondArticle = group.getOrNull(1) ?: return@mapNotNull null
                val thirdArticle = group.getOrNull(2)

                // True only when every article in the group shares one renewalInterval, and it
                // controls the renew label; for example monthly, monthly, weekly gives false and
                // hides the label.
                val hasExternalServiceSupport = if (thirdArticle != null) {
                    firstArticle.renewalInterval == secondArticle.renewalInterval &&
                            firstArticle.renewalInterval == thirdArticle.renewalInterval
                } else {
                    firstArticle.renewalInterval == secondArticle.renewalInterval
                }

                ShopItem.MultipleChoicePass(
                    title = shopTextMapper.descriptionText(firstArticle),
                    isUnlimitedUnlocks = firstArticle.isFreeUnlocksValid,
                    isRenewLabelVisible = hasExternalServiceSupport,
                    renewLabel = shopTextMapper.durationText(firstArticle),
                    smallPackage = buildPassSummary(firstArticle),
                    mediumPackage = buildPassSummary(secondArticle),
                    largePackage = thirdArticle?.let { buildPassSummary(it) },
                    isLargePackageAvailable = thirdArticle != null
                )
            }
    }

    /**
     * Grouped passes come first, then a "single passes" text header followed by ungrouped
     * articles. Without groups the singles are returned with no header, and empty input gives an
     * empty list. For example, A and B named x plus C unnamed give [MultipleChoicePass(A,B),
     * TextHeader, Pass(C)].
     */
    private fun buildPassItems(articles: List<Article>): List<ShopItem> {
        val articleGroups = buildArticleGroups(articles)
        val singleArticles = articles.filter { it.matchingName == null }.map { it.toArticleItem() }
        if (articleGroups.isEmpty()) {
            return singleArticles
        }

        val shopItems = mutableListOf<ShopItem>()
        shopItems.addAll(articleGroups)

        if (singleArticles.isNotEmpty()) {
            shopItems.add(
                ShopItem.TextHeader(
                    resourceProvider.getString(ResourceIds.singlePassesHeader)
                )
            )
            shopItems.addAll(singleArticles)
        }
        return shopItems
    }

    private fun Article.createTag(tag: Article.Tag?): PassTag? {
        // Null unless the tag exists, is flagged for the list screen and the mapper yields a
        // label; a null result hides the tag in the row.
        return if (tag != null && tag.hasListScreenLocation) {
            shopTextMapper.tagLabel(this, tag)?.let { PassTag(it.text, it.style) }
        } else {
            null
        }
    }

    private fun buildPassSummary(article: Article): ShopItem.MultipleChoicePass.SingleChoicePass {
        // Uses the first tag marked popular, not simply the first tag as toArticleItem does.
        val articleTag = article.createTag(article.tags.firstOrNull { it.isPopular })

        return ShopItem.MultipleChoicePass.SingleChoicePass(
            articleId = article.id,
            showTag = articleTag != null,
            passTag = articleTag,
            minutes = article.freeMinutes.toString(),
            priceLabel = shopTextMapper.recurringPriceText(article),
            onClick = { navigateToUrl(article.id, article.isFakePass) }
        )
    }

    private fun pickHeaderItem(
        welcomeOfferItems: List<Article>,
        highlightedItems: List<Article>,
        specialOfferAndFirstMonthDiscounts: List<Article>
    ): ShopItem {
        // Priority is welcome offer, then highlighted article, then special offers, then the
        // default animated header; filterPasses repeats these conditions to decide what to drop
        // from the list.
        return when {
            hasWelcomeOffer(welcomeOfferItems) -> {
                val publicArticle = welcomeOfferItems.first()
                // The customer is fetched only here; if getCustomer returns null, a null created
                // date is passed to the days calculation.
                val daysRemaining =
                    shopTextMapper.remainingDaysUntilSegment(publicArticle, customerProvider.invoke().getCustomer()?.createdDate)
                ShopItem.HighlightedPageHeader(
                    shopTextMapper.upsellDetailLabel(),
                    shopTextMapper.upsellLabel(),
                    publicArticle.toArticleItem(),
                    shopTextMapper.remainingDaysLabel(daysRemaining)
                )
            }
            shouldShowHighlighted(welcomeOfferItems, highlightedItems) -> {
                // Only the first highlighted article is featured; filterPasses removes just that
                // one from the list.
                val publicArticle = highlightedItems.first()
                ShopItem.HighlightedPageHeader(
                    shopTextMapper.highlightedTitle(publicArticle),
                    shopTextMapper.highlightedDescription(publicArticle),
                    publicArticle.toArticleItem()
                )
            }
            // The header embeds the promotional articles as pass rows, grouped by matching name
            // through buildPassItems, which is why filterPasses removes all promotional articles
            // from the list in this case.
            shouldShowSpecialOffers(welcomeOfferItems, highlightedItems, specialOfferAndFirstMonthDiscounts) ->
                ShopItem.SpecialOfferAndFirstMonthDiscountPageHeader(
                    shopTextMapper.freeLabel(),
                    shopTextMapper.freeTrialLabel(),
                    buildPassItems(specialOfferAndFirstMonthDiscounts)
                )
            else -> createDefaultSection()
        }
    }

    private fun filterPasses(
        welcomeOfferItems: List<Article>,
        highlightedItems: List<Article>,
        specialOfferAndFirstMonthDiscounts: List<Article>,
        passesWithoutWelcomeOffer: List<Article>
    ): List<ShopItem> {
        // remove deletes only the first equal element, so any other highlighted articles still
        // appear as normal passes. In the default case, including a welcome offer, the list is
        // passesWithoutWelcomeOffer unchanged.
        val passesWithoutSpecialsOrHighlights = when {
            shouldShowHighlighted(welcomeOfferItems, highlightedItems) ->
                passesWithoutWelcomeOffer.toMutableList().apply { remove(highlightedItems.first()) }
            shouldShowSpecialOffers(welcomeOfferItems, highlightedItems, specialOfferAndFirstMonthDiscounts) ->
                passesWithoutWelcomeOffer.filter { !it.isPromotional }
            else -> passesWithoutWelcomeOffer
        }

        return buildPassItems(passesWithoutSpecialsOrHighlights)
    }

    private fun shouldShowTopUpHeader(articles: List<Article>, hasActiveSubscription: Boolean): Boolean {
        val hasTopUpPackage = articles.any { it.isTopUpPackage }
        val isTopUpHeaderEnabled = featureFlagUseCase.isEnabled(ShopFeatureFlags.topUpHeaderFlag)
        // All three must hold: an active subscription, at least one top-up article and the enabled
        // feature flag.
        return hasActiveSubscription && hasTopUpPackage && isTopUpHeaderEnabled
    }

    /**
     * Receives every article, so in the top-up layout a welcome-offer article is not removed and
     * appears among the passes.
     */
    private fun addPurchasedSection(articles: List<Article>, shopItems: MutableList<ShopItem>) {
        val topUpArticlesForHeader = articles.filter(Article::isTopUpPackage).map { it.toArticleItem() }
        shopItems.add(
            ShopItem.TopUpHeader(
                topUpArticlesForHeader
            )
        )

        // Top-ups are removed from a copy so the caller's list stays intact; they already appear
        // inside TopUpHeader.
        val passesWithoutTopUps = articles.toMutableList()
        passesWithoutTopUps.removeIf(Article::isTopUpPackage)

        shopItems.addAll(buildPassItems(passesWithoutTopUps))
    }

    private fun createFooterItem(): ShopItem.PassLifecycle? {
        // The footer exists only while its feature flag is on; its visibility is also reported to
        // tracking.
        return if (featureFlagUseCase.isEnabled(ShopFeatureFlags.passLifeCycleFlag)) {
            ShopItem.PassLifecycle { router.navigateTo(SimpleDestination) }
        } else {
            null
        }
    }

    private fun Article.buildDiscountInfo(): ActionInfo? {
        // A banner only when the article has a tender; a null return hides it through
        // isTenderBannerVisible.
        return tender?.let {
            ActionInfo(
                shopTextMapper.primaryCtaText(this),
                shopTextMapper.tenderIconId(this)
            )
        }
    }

    private fun Article.toArticleItem(): ShopItem {
        val discountInfo = buildDiscountInfo()
        // Uses the first two tags in order; each one is hidden when createTag returns null, for
        // example when the tag is not flagged for the list screen.
        val topTag = createTag(tags.firstOrNull())
        val secondaryTag = createTag(tags.getOrNull(1))
        return ShopItem.Pass(
            title = shopTextMapper.titleText(this),
            description = shopTextMapper.fullPriceText(this),
            price = shopTextMapper.priceAndTimeText(this),
            originalPrice = shopTextMapper.shortPriceText(this),
            isOriginalPriceVisible = hasPromotionPrice,
            isDiscounted = isPromotional,
            promotionDiscountPercentage = shopTextMapper.negativeDiscountText(this),
            onClick = { navigateToUrl(this.id, this.isFakePass) },
            isTenderBannerVisible = discountInfo != null,
            tenderBanner = discountInfo,
            firstTag = topTag,
            isFirstTagVisible = topTag != null,
            secondTag = secondaryTag,
            isSecondTagVisible = secondaryTag != null
        )
    }

    override fun release() {
        super.release()

        // A pending deep-link article takes precedence. The id is cleared after navigating so a
        // later call loads the list, and no list load happens on this call.
        val targetArticleId: String? = deeplinkRepository.inAppShopArticleId
        if (targetArticleId != null) {
            navigateToUrl(targetArticleId, isFakePass = false)
            deeplinkRepository.inAppShopArticleId = null
        } else {
            loadShopArticles()
        }
    }

    fun onBackPressed() {
        router.popBackStack()
    }

    private fun loadShopArticles() {
        // isLoading is reset on every path. On an empty article list, tracking still runs with no
        // header type and no footer, uiState is left as it was, and the error dialog opens.
        updateState { it.copy(isLoading = true) }
        shopUseCase.fetchShopListDataOld()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeBy(
                onSuccess = { shopListData ->
                    if (shopListData.articles.isEmpty()) {
                        publishShopData(shopListData)
                        updateState { it.copy(isLoading = false) }
                        showErrorDialog()
                    } else {
                        updateState {
                            it.copy(
                                isLoading = false,
                                uiState = createShopListState(shopListData, shopListData.hasActiveSubscription)
                            )
                        }
                    }
                    tierIdlingResourceManager.onIdle(IdleType.ArticlesLoaded)
                },
                onError = { throwable ->
                    Logger.e(throwable, "Error while loading shop article list")
                    updateState { it.copy(isLoading = false) }
                    showErrorDialog()
                    tierIdlingResourceManager.onIdle(IdleType.ArticlesLoaded)
                }
            )
    }

    /**
     * Rows are ordered: active-subscription row, then either the top-up section or the header and
     * passes, then the footer. headerSideImage keeps the default shop color unless the top-up
     * header is shown.
     */
    private fun createShopListState(shopListData: ShopListData, hasActiveSubscription: Boolean): ShopListUiState {
        val allArticles = shopListData.articles
        var headerSideImage: Int = ColorRes.shopHeaderBackground
        var animationType: HeaderType? = null
        val shopItems = mutableListOf<ShopItem>()

        if (hasActiveSubscription) {
            shopItems.add(
                ShopItem.ActiveSubscription { router.navigateTo(WalletDestination()) }
            )
        }

        // Only the first segmented article is treated as the welcome offer and removed; any
        // further segmented articles stay in the pass list and can still count as highlighted or
        // promotional.
        val welcomeOfferArticles = allArticles.filter { it.hasUserSegmentation }
        val passesWithoutWelcomeOffer =
            if (welcomeOfferArticles.isEmpty()) allArticles else allArticles.toMutableList()
                .apply { remove(welcomeOfferArticles.first()) }

        // The top-up layout skips header selection entirely, so no highlight or special-offer
        // header is shown.
        if (shouldShowTopUpHeader(allArticles, hasActiveSubscription)) {
            headerSideImage = PricingColorRes.topUpHeaderBackground
            animationType = HeaderType.TOP_UP_HEADER
            addPurchasedSection(allArticles, shopItems)
        } else {
            val highlightedItems = passesWithoutWelcomeOffer.filter { it.isHighlight }
            val specialOfferAndFirstMonthDiscounts = passesWithoutWelcomeOffer.filter { it.isPromotional }

            val headerItem = pickHeaderItem(welcomeOfferArticles, highlightedItems, specialOfferAndFirstMonthDiscounts)
            val passItems = filterPasses(
                welcomeOfferArticles, highlightedItems, specialOfferAndFirstMonthDiscounts,
                passesWithoutWelcomeOffer
            )

            shopItems.add(headerItem)
            shopItems.addAll(passItems)
            animationType = resolveAnimationType(headerItem)
        }

        val footerItem = createFooterItem()
        shopItems.addIfNotNull(footerItem)

        // Reports tracking with the chosen header type and whether the footer was added.
        publishShopData(shopListData, animationType, footerItem != null)

        return ShopListUiState(
            headerColor = headerSideImage,
            items = shopItems
        )
    }

    /**
     * The dialog's button navigates up, taking the user off the shop screen.
     */
    private fun showErrorDialog() {
        router.navigateTo(
            PositiveButtonDialogDestination(
                resourceProvider.getString(ResourceIds.shopErrorTitle),
                resourceProvider.getString(ResourceIds.shopErrorMessage),
                resourceProvider.getString(ResourceIds.errorDialogButtonText),
                { router.navigateUp() }
            )
        )
    }

    /**
     * Opens the article screen through the router, passing isFakePass through; no URL is involved.
     */
    private fun navigateToUrl(articleId: String, isFakePass: Boolean) {
        router.navigateTo(ArticleDestination(articleId, isFakePass))
    }

    private fun publishShopData(
        shopListData: ShopListData,
        animationType: HeaderType? = null,
        isPassLifeCycleVisible: Boolean = false,
    ) {
        // Reports the matching name of the first article that has one, and isPopular is true if
        // any article carries a popular tag.
        val matchingName = shopListData.articles.find {
            it.matchingName != null
        }?.matchingName

        shopTracker.trackShopOpened(
            headerType = animationType,
            isInsideBusinessZone = shopListData.isUserInsideBusinessZone,
            businessZoneId = shopListData.zoneId,
            matchingName = matchingName,
            isPopular = shopListData.articles.find { it.hasPopularTag } != null,
            hasLearnAboutPassesLink = isPassLifeCycleVisible
        )
        // Sent on every call, including the empty-list error path.
        abTestingWrapper.track("shop_viewed")
    }
}
