/*
 * Drives a wallet top-up screen. On start it loads top-up articles and shows them with the first
 * one preselected. The chosen article is kept in a field that both the checkout click and the
 * purchase-result listener read, and each selection updates that field and the rows' isSelected
 * flags. A click opens checkout with a formatted price label, and each result emitted by the
 * checkout source is tracked and leads to a price-label destination. A failed load or an empty
 * list shows an error state.
 */
package app.walletbalance.topup

import app.shop.analytics.ShopAnalytics
import checkout.PurchaseCheckoutRequest
import checkout.PurchaseCheckoutResultSource
import topup.TopUpId
import di.modules.BalanceErrorStyle
import app.logging.Logger
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import wallet2.PriceLabelDestination
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.TierResult
import app.result.isError
import app.walletbalance.model.TopUpArticle
import app.walletbalance.usecase.WalletBalanceUseCase
import app.ui.snackbar.BaseUdfViewModel

internal class TopUpBalanceViewModel(
    private val router: NavigationController,
    private val walletBalanceUseCase: WalletBalanceUseCase,
    private val priceFormatter: PriceFormatter,
    private val resourceProvider: ResourceProvider,
    private val valmeTroContract: PurchaseCheckoutResultSource,
    private val walletBalanceTracker: ShopAnalytics,
) : BaseUdfViewModel<TopUpEvent, TopUpBalanceState>(TopUpBalanceState.Loading) {

    override val screenName: String = "TopUpBalanceViewModel"

    /**
     * Set to the first article on load and replaced on each selection; navigateToCheckout and the
     * purchase-result collector both call requireNotNull on it.
     */
    private var selectedItem: TopUpArticle? = null
    /**
     * Raw articles from the use case, kept so a selected row id can be mapped back to its full
     * TopUpArticle.
     */
    private var packages: List<TopUpArticle> = emptyList()

    override fun start() {
        super.start()
        // Result collection runs in its own task, separate from the loading task below.
        subscribeToPurchaseResult()
        updateState { TopUpBalanceState.Loading }

        launchTask {
            val result = walletBalanceUseCase.getTopUpArticles()
            if (result.isError()) {
                // The cast holds because isError() was just checked; only the throwable is logged
                // before the error state is shown.
                Logger.d((result as TierResult.Error).throwable)
                updateState { createErrorState() }
                return@launchTask
            }
            // Once the error branch has returned, any result other than Success fails here with
            // this message.
            require(result is TierResult.Success) { "TierResult should be a success" }
            packages = result.data
            // An empty list is handled like a failed load, since there is no article to preselect.
            if (packages.isEmpty()) {
                updateState { createErrorState() }
                return@launchTask
            }

            val first = packages.first()
            val initialAmount = first.defaultFunds
            val currency = first.currency
            selectedItem = first

            // Only index 0 is marked selected, which matches selectedItem; firstTopUpAmount starts
            // as that article's defaultFunds.
            updateState {
                TopUpBalanceState.Content(
                    topUps = packages.mapIndexed { index, article ->
                        createPackageItem(article, index == 0)
                    },
                    firstTopUpAmount = initialAmount,
                    currency = priceFormatter.getCurrencySymbol(currency),
                    onTopUpClick = ::navigateToCheckout
                )
            }

            // Tracked once per successful load, with the article's currency rather than the
            // formatted symbol.
            walletBalanceTracker.trackTopUpsViewed(initialAmount, currency)
        }
    }

    /**
     * The amount label formats defaultFunds, the bonus label puts the formatted bonusFunds into a
     * resource string, and tapping the row selects it by its article id.
     */
    private fun createPackageItem(article: TopUpArticle, isSelected: Boolean): TopUpBalanceState.Content.TopUpItem =
        TopUpBalanceState.Content.TopUpItem(
            id = TopUpId(article.id),
            isSelected = isSelected,
            amount = article.defaultFunds,
            amountLabel = priceFormatter.formatAmount(article.defaultFunds, article.currency),
            bonusLabel = resourceProvider.getStringWithArgs(
                ResourceIds.bonusLabel,
                formatAmount(article)
            ),
            isMostPopular = article.isPopular,
            onItemSelected = { selectPackageById(article.id) }
        )

    private fun selectPackageById(id: String) {
        // Leaves the state unchanged unless it is Content and a row has this id; for example,
        // picking the third of three rows gives flags false, false, true and sets firstTopUpAmount
        // to that row's amount.
        updateState { state ->
            if (state !is TopUpBalanceState.Content) return@updateState state

            val selectedItem = state.topUps.find { it.id.value == id } ?: return@updateState state
            val newList = state.topUps.toMutableList()
            // Looks up the full article in packages by the same id, so later checkout and tracking
            // use the tapped package.
            this@TopUpBalanceViewModel.selectedItem = packages.first { it.id == id }

            newList.replaceAll { item ->
                if (item.id == selectedItem.id) item.copy(isSelected = true)
                else item.copy(isSelected = false)
            }

            return@updateState state.copy(
                topUps = newList,
                firstTopUpAmount = selectedItem.amount
            )
        }
    }

    /** The screen sends its events from outside. */
    public override fun sendEvent(event: TopUpEvent) = super.sendEvent(event)

    override fun handleViewEvent(event: TopUpEvent) {
        when (event) {
            // The only event case pops the back stack; checkout is started through onTopUpClick
            // instead.
            TopUpEvent.TopUpClicked -> router.popBackStack()
        }
    }

    /**
     * Opens checkout for the selected article with a label built from priceGross, then tracks the
     * selection.
     */
    private fun navigateToCheckout() {
        val article = requireNotNull(selectedItem)
        router.navigateTo(
            PurchaseCheckoutRequest(
                articleId = article.id,
                priceLabel = formatPriceLabel(article)
            )
        )

        walletBalanceTracker.trackServiceSelected(article)
    }

    private fun subscribeToPurchaseResult() {
        launchTask {
            // Each emitted result, whatever it contains, is treated as a purchase of the currently
            // selected article.
            valmeTroContract.results().collect {
                val article = requireNotNull(selectedItem)
                walletBalanceTracker.trackServicePurchased(article)
                router.navigateTo(PriceLabelDestination(priceLabel = formatPriceRange(article)))
            }
        }
    }

    /**
     * Formats bonusFunds, not defaultFunds, for the bonus label.
     */
    private fun formatAmount(article: TopUpArticle): String =
        priceFormatter.formatAmount(article.bonusFunds, article.currency)

    /**
     * Fills the priceRange resource with the gross price first and the bonus funds second, both in
     * the article's currency.
     */
    private fun formatPriceRange(article: TopUpArticle): String =
        resourceProvider.getStringWithArgs(
            ResourceIds.priceRange,
            priceFormatter.formatAmount(article.priceGross, article.currency),
            priceFormatter.formatAmount(article.bonusFunds, article.currency)
        )

    private fun formatPriceLabel(article: TopUpArticle): String =
        resourceProvider.getStringWithArgs(
            ResourceIds.priceButtonLabel,
            priceFormatter.formatAmount(article.priceGross, article.currency)
        )

    /**
     * Built fresh from resources each time and used for both a failed load and an empty list.
     */
    private fun createErrorState() = TopUpBalanceState.Error(
        title = resourceProvider.getString(ResourceIds.errorTitle),
        content = resourceProvider.getString(ResourceIds.errorContent),
        illustrationId = BalanceErrorStyle.GENERIC
    )
}
