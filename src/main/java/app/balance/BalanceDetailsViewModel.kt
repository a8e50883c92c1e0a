/*
 * Loads the wallet balance once on start and turns it into one of three screen states: an empty
 * balance, a balance with a history row for each contingent, or an error. Both balance states
 * carry two callbacks. The FAQ callback tracks the view and opens the help centre, and the top-up
 * callback navigates to the wallet overview. Each row's label, badge style and country name depend
 * on whether its contingent is active. View events arrive through the public sendEvent.
 */
package app.balance

import app.banner.LabelStyle
import intercom.HelpSpace
import intercom.IntercomHelper
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.Localization
import app.result.TierResult
import app.result.isError
import app.shop.analytics.ShopAnalytics
import app.ui.snackbar.BaseUdfViewModel
import app.balance.BalanceDetailsState.BalanceState.BalanceWithData.BalanceHistoryItem
import app.walletbalance.model.WalletBalance
import app.walletbalance.usecase.WalletBalanceUseCase
import di.modules.BalanceErrorStyle
import timber.log.Timber
import wallet2.OverviewDestination

class BalanceDetailsViewModel(
    private val router: NavigationController,
    private val walletBalanceUseCase: WalletBalanceUseCase,
    private val priceFormatter: PriceFormatter,
    private val resourceProvider: ResourceProvider,
    private val intercomHelper: IntercomHelper,
    private val walletBalanceTracker: ShopAnalytics
) : BaseUdfViewModel<BalanceDetailsEvent, BalanceDetailsState>(BalanceDetailsState.LoadingState) {

    /**
     * The state stays LoadingState until the launched task replaces it.
     */
    override fun start() {
        super.start()
        launchTask {
            val walletBalanceResult = walletBalanceUseCase.getWalletBalance()

            if (!walletBalanceResult.isError()) {
                // Any result that is not an error must be Success, or this require throws
                // IllegalArgumentException.
                require(walletBalanceResult is TierResult.Success) { "TierResult should be a success" }
                val walletBalance = walletBalanceResult.data
                // Formatted once and shared by both balance states.
                val balance = priceFormatter.formatAmount(walletBalance.balance, walletBalance.currency)

                // An empty wallet gets no history rows and no footer, only the total and the two
                // callbacks.
                if (walletBalance.isEmpty) {
                    updateState {
                        val actionItems = BalanceDetailsState.BalanceState.EmptyBalance(
                            balanceValue = balance,
                            onQuestionClick = ::onQuestionClick,
                            onTopUpActionClick = ::onTopUpActionClick
                        )

                        actionItems
                    }

                } else {
                    updateState {
                        val actionItems = BalanceDetailsState.BalanceState.BalanceWithData(
                            balanceValue = balance,
                            onQuestionClick = ::onQuestionClick,
                            onTopUpActionClick = ::onTopUpActionClick,
                            historyItems = walletBalance.contingents.map { buildBalanceItem(it) },
                            unavailableBalanceLabel = walletBalance.getFooterText()
                        )

                        actionItems
                    }
                }

                // Tracking runs after either success branch, never on error.
                walletBalanceTracker.trackIntroViewed(walletBalance.balance, walletBalance.currency)
            } else {
                val balanceError = (walletBalanceResult as TierResult.Error).throwable
                // The throwable is only logged; the screen shows fixed error strings.
                Timber.d(balanceError)

                updateState {
                    val actionItems = BalanceDetailsState.Error(
                        title = resourceProvider.getString(ResourceIds.wallet_balance_error_title),
                        content = resourceProvider.getString(ResourceIds.wallet_balance_error_message),
                        illustrationId = BalanceErrorStyle.GENERIC
                    )
                    actionItems
                }
            }
        }
    }

    override val screenName: String get() = screenTag

    private fun WalletBalance.Contingent.getActionLabel() =
        if (isBalanceActive) {
            resourceProvider.getString(ResourceIds.wallet_balance_item_available)
        } else {
            resourceProvider.getString(ResourceIds.wallet_balance_item_unavailable)
        }

    private fun WalletBalance.Contingent.getActionStyle() =
        if (isBalanceActive) {
            LabelStyle.INFORMATIVE
        } else {
            LabelStyle.DESTRUCTIVE
        }

    /**
     * Active contingents show no country; inactive ones show the country name for countryCode.
     */
    private fun WalletBalance.Contingent.getAmountDescription() =
        if (isBalanceActive) {
            null
        } else {
            Localization.getCountryName(countryCode)
        }

    /**
     * For example, if every contingent is active the footer is null, and one inactive contingent
     * makes it the footer string. With no contingents, all returns true, so there is no footer.
     */
    private fun WalletBalance.getFooterText(): String? = if (contingents.all { it.isBalanceActive }) {
        null
    } else {
        resourceProvider.getString(ResourceIds.wallet_balance_footer)
    }

    private fun onQuestionClick() {
        walletBalanceTracker.trackFaqViewed()

        intercomHelper.login()
        intercomHelper.present(HelpSpace.HELP_CENTER)
    }

    private fun onTopUpActionClick() {
        router.navigateTo(OverviewDestination)
    }

    /** The screen sends its events from outside. */
    public override fun sendEvent(event: BalanceDetailsEvent) = super.sendEvent(event)

    /**
     * TopUpClick pops the back stack, while the top-up callback in the state navigates to
     * OverviewDestination instead.
     */
    override fun handleViewEvent(event: BalanceDetailsEvent) {
        when (event) {
            BalanceDetailsEvent.TopUpClick -> {
                router.popBackStack()
            }
        }
    }

    private fun buildBalanceItem(item: WalletBalance.Contingent): BalanceHistoryItem {
        return BalanceHistoryItem(
            balanceValue = priceFormatter.formatAmount(item.fundAmount, item.currency),
            addedDate = item.validUntilDate.toString("dd MMM yyyy"),
            availabilityText = item.getActionLabel(),
            badgeTextType = item.getActionStyle(),
            countryName = item.getAmountDescription()
        )
    }

    private val screenTag = "BalanceDetailsViewModel"
}
