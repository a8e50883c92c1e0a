package app.balance

import app.banner.LabelStyle
import app.intercom.IntercomHelper
import app.intercom.IntercomSection
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.Localization
import app.result.TierResult
import app.result.isError
import app.shop.analytics.ShopAnalytics
import app.ui.snackbar.BaseUdfViewModel
import app.walletbalance.model.WalletBalance
import app.walletbalance.usecase.WalletBalanceUseCase
import di.modules.BalanceErrorStyle
import timber.log.Timber
import wallet2.OverviewDestination

/**
 * Shows the wallet balance screen, starting in LoadingState and moving to empty, populated or
 * error state after one fetch.
 */
class BalanceDetailsViewModel(
    private val router: NavigationController,
    private val walletBalanceUseCase: WalletBalanceUseCase,
    private val priceFormatter: PriceFormatter,
    private val resourceProvider: ResourceProvider,
    private val intercomHelper: IntercomHelper,
    private val walletBalanceTracker: ShopAnalytics
) : BaseUdfViewModel<BalanceDetailsEvent, BalanceDetailsState>(BalanceDetailsState.LoadingState) {

    override fun onViewCreated() {
        super.onViewCreated()
        launchTask {
            val walletBalanceResult = walletBalanceUseCase.getWalletBalance()

            if (!walletBalanceResult.isError()) {
                // Anything not an error is expected to be Success; any other TierResult throws
                // here instead of showing a state.
                require(walletBalanceResult is TierResult.Success) { "TierResult should be a success" }
                val walletBalance = walletBalanceResult.data
                // Formatted once and shared by both the empty and populated states.
                val balance = priceFormatter.formatAmount(walletBalance.balanceValue, walletBalance.currency)

                // The empty state gets no history list or footer, only the balance and the help
                // and top-up actions.
                if (walletBalance.isEmpty) {
                    emit {
                        val actionItems = BalanceDetailsState.EmptyBalance(
                            balance = balance,
                            openHelpCenter = ::onQuestionClick,
                            openTopUp = ::onTopUpActionClick
                        )

                        actionItems
                    }

                } else {
                    emit {
                        val actionItems = BalanceDetailsState.BalanceWithData(
                            balance = balance,
                            openHelpCenter = ::onQuestionClick,
                            openTopUp = ::onTopUpActionClick,
                            historyList = walletBalance.items.map { buildBalanceItem(it) },
                            footerText = walletBalance.getFooterText()
                        )

                        actionItems
                    }
                }

                // Tracked only after a successful load, with the raw value and currency rather
                // than the formatted string.
                walletBalanceTracker.trackIntroViewed(walletBalance.balanceValue, walletBalance.currency)
            } else {
                // Logged at debug level only; the user sees a generic error, whatever the cause.
                val balanceError = walletBalanceResult.throwable
                Timber.d(balanceError)

                emit {
                    val actionItems = BalanceDetailsState.ErrorState(
                        titleResId = resourceProvider.getString(ResourceIds.wallet_balance_error_title),
                        messageResId = resourceProvider.getString(ResourceIds.wallet_balance_error_message),
                        style = BalanceErrorStyle.GENERIC
                    )
                    actionItems
                }
            }
        }
    }

    override fun getScreenName(): String = screenTag

    /**
     * Available items get an informative label; others get a destructive one plus a country
     * description.
     */
    private fun WalletBalance.Item.getActionLabel() =
        if (isAvailable) {
            resourceProvider.getString(ResourceIds.wallet_balance_item_available)
        } else {
            resourceProvider.getString(ResourceIds.wallet_balance_item_unavailable)
        }

    private fun WalletBalance.Item.getActionStyle() =
        if (isAvailable) {
            LabelStyle.INFORMATIVE
        } else {
            LabelStyle.DESTRUCTIVE
        }

    private fun WalletBalance.Item.getAmountDescription() =
        if (isAvailable) {
            null
        } else {
            Localization.describe(countryCode)
        }

    /**
     * Null means the view shows no footer.
     */
    private fun WalletBalance.getFooterText(): String? = if (isFooterHidden) {
        null
    } else {
        resourceProvider.getString(ResourceIds.wallet_balance_footer)
    }

    private fun onQuestionClick() {
        walletBalanceTracker.trackFaqViewed()

        // Initialised on every click, just before the section is opened.
        intercomHelper.initialize()
        intercomHelper.openSection(IntercomSection.HELP_CENTER)
    }

    private fun onTopUpActionClick() {
        router.navigateTo(OverviewDestination)
    }

    /**
     * TopUpClick pops the back stack, while the top-up callback in the state navigates to the
     * overview.
     */
    override fun handleEvent(event: BalanceDetailsEvent) {
        when (event) {
            BalanceDetailsEvent.TopUpClick -> {
                router.popBackStack()
            }
        }
    }

    /**
     * The added date becomes the description, e.g. "05 Mar 2024".
     */
    private fun buildBalanceItem(item: WalletBalance.Item): BalanceHistoryItem {
        return BalanceHistoryItem(
            balance = priceFormatter.formatAmount(item.balanceValue, item.currency),
            description = item.addedDate.toString("dd MMM yyyy"),
            actionLabel = item.getActionLabel(),
            actionStyle = item.getActionStyle(),
            amountDescription = item.getAmountDescription()
        )
    }

    private val screenTag = "BalanceDetailsViewModel"
}
