/*
 * Drives the wallet screen. It loads wallet contents, a rider re-balance eligibility flag and the
 * wallet balance in parallel. It turns them into a single CaltaNixState, choosing between an empty
 * wallet with balance, an empty wallet with quick actions, or a list of benefit cards. The card
 * list is cached in items, so the click callbacks handed to WalletCardMapper can report each
 * card's 1-based position to analytics before navigating. Banner fields such as headerShown and
 * displayMode live across loads, so which info banner appears depends on earlier loads and on user
 * actions.
 */
package app.wallet3

import androidx.annotation.VisibleForTesting
import app.contingent.model.WalletData
import app.coroutines.singleToSuspendable
import featureflags.FeatureFlagUseCase
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.invite.InviteFriendsDestination
import app.logging.Logger
import app.navigation5.NavigationController
import app.payment.analytics2.LimitedContingentsUsageFeature
import app.payment.analytics2.PaymentAnalytics
import app.pricing.api.LoadingState
import app.pricing.api.ScreenActions
import redeemcode.destination.RedeemCodeDestination
import app.rentalstatus.NoOpDestination
import app.rentalstatus.RentalStatusSource
import app.resources.R
import app.resources2.ResourceProvider
import app.result.TierResult
import app.result.hasError
import app.result.isError
import app.result.pairOf
import app.renvaro.RenvaRoDestination
import usecase.RiderReBalanceUseCase
import app.article.BannerPlacement
import app.alvara.SubPassType
import app.subscription.destinations.ContingentDetailDestination
import app.subscription.destinations.SubscriptionCancelDestination
import app.subscription.destinations.PassNameDestination
import app.subscription.destinations.UnspecifiedDestination
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDataSource
import balance.BalanceModel
import balance.BalanceModel.BalanceData
import balance.BalanceModel.WalletBalanceStatusEmpty
import com.aldenor.shell.model.SubscriptionStatus
import com.aldenor.wallet.data.WinterPausePopupStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import wallet.BenefitId
import wallet.ContingentViewState
import wallet.ContingentViewState.BenefitViewState
import wallet.ContingentViewState.DiscountPassViewState
import wallet.ContingentViewState.DiscountViewState
import wallet.ContingentViewState.PassViewState
import wallet.ContingentViewState.SubscriptionViewState
import wallet.ErrorEvent
import wallet.InfoBanner
import wallet.WalletAction
import wallet.WalletBalanceState
import wallet.CaltaNixState
import wallet.WalletState
import wallet.WalletState.WalletWithContent
import wallet.WalletTrackingData

class CaltaNixViewModel internal constructor(
        private val walletUseCase: WalletDataSource,
        private val resourceProvider: ResourceProvider,
        private val walletTracker: PaymentAnalytics,
        private val shopTrackerContract: ScreenActions,
        private val winterSubscriptionPauseDataSource: WinterPausePopupStore,
        private val featureFlagUseCase: FeatureFlagUseCase,
        private val tierIdlingResourceManager: IdlingResourceManager,
        private val router: NavigationController,
        private val walletViewStateFactory: WalletCardMapper,
        private val renvaRoUseCase: RiderReBalanceUseCase,
        private val walletBalanceContract: RentalStatusSource,
) : BaseUdfViewModel<WalletAction, CaltaNixState>(CaltaNixState()) {

    private val tag = "CaltaNixViewModel"
    /**
     * Read when building state to decide on the top-up banner. In this class it is set only
     * through setRiderBalancePending.
     */
    private var riderBalancePending: Boolean = false
    /**
     * Number of pending top-ups, used to pick the singular or plural banner text in
     * getRenvaRoMessage. In this class it is set only through setPendingCount.
     */
    private var pendingCount = 0
    /**
     * Once true it stays true for the life of the ViewModel. This stops the limited-usage and
     * top-up banners from being chosen again on later loads.
     */
    private var headerShown = false
    /**
     * Result of the eligibility check from the most recent loadData. buildWalletState reads it, so
     * it must be assigned before that call.
     */
    private var renvaRoEnabled = false
    /**
     * Winter pause presentation last chosen in updateState, reported with wallet-opened tracking.
     * It changes only when the subscription has a pause date, so otherwise it keeps its earlier
     * value.
     */
    private var displayMode = PaymentAnalytics.WinterShutdownNotificationType.NONE
    /**
     * Subscription name remembered when a failed payment is found without an active wallet.
     * WalletAction.Close navigates with it.
     */
    private var subscriptionId = ""
    /**
     * Cards of the last content load, rebuilt on each one. The detail callbacks search it to find
     * the tapped card type's position.
     */
    private val items: MutableList<ContingentViewState> = mutableListOf()

    override val screenName: String get() = tag

    /**
     * Maps each user action to a state change or navigation. Dismiss clears errorEvent, Confirm
     * clears infoEvent, Open acknowledges the winter pause popup, and Retry pops the back stack.
     */
    override fun handleViewEvent(event: WalletAction) {
        when (event) {
            WalletAction.Dismiss -> {
                hideOverlay()
            }

            WalletAction.Confirm -> {
                showOverlay()
            }

            WalletAction.Close -> router.navigateTo(PassNameDestination(subscriptionId))

            WalletAction.Open -> toggleBalanceVisibility()

            WalletAction.Retry -> router.popBackStack()
        }
    }

    override fun release() {
        // The base release runs first, then a fresh wallet load is started.
        super.release()
        loadData()
    }

    /**
     * Reports which card is on screen. currentViewIndex must be a valid index into views or the
     * lookup throws. The position is 1-based, so index 0 of 3 views is reported as card 1 of 3.
     */
    fun trackWalletItemSelected(walletTrackingData: WalletTrackingData) {
        val contingentAmount = walletTrackingData.views
        val contingentIndex = walletTrackingData.currentViewIndex
        val contingentViewState = contingentAmount[contingentIndex]
        // Only benefit cards carry an expiration banner; every other card type reports false.
        val hasExpirationBanner = if (contingentViewState is BenefitViewState) {
            contingentViewState.expirationBannerState != null
        } else {
            false
        }
        walletTracker.trackWalletOpened(
            totalCards = contingentAmount.size,
            currentCardNumber = contingentIndex + 1,
            benefitType = contingentViewState.toTrackingBenefitType(),
            benefitId = contingentViewState.contingentId,
            isBenefitExpirationBannerShown = hasExpirationBanner,
            winterShutdownNotificationType = displayMode,
            walletBalanceAmount = walletTrackingData.walletBalanceAmount,
            walletBalanceCurrency = walletTrackingData.walletBalanceCurrency,
        )
    }

    /**
     * Both discount card types report as DISCOUNT, and generic benefits report as OTHER.
     */
    private fun ContingentViewState.toTrackingBenefitType(): PaymentAnalytics.BenefitType {
        return when (this) {
            is BenefitViewState -> {
                PaymentAnalytics.BenefitType.OTHER
            }

            is DiscountPassViewState -> {
                PaymentAnalytics.BenefitType.DISCOUNT
            }

            is DiscountViewState -> {
                PaymentAnalytics.BenefitType.DISCOUNT
            }

            is PassViewState -> {
                PaymentAnalytics.BenefitType.PASS
            }

            is SubscriptionViewState -> {
                PaymentAnalytics.BenefitType.SUBSCRIPTION
            }
        }
    }

    /**
     * Stores that the pause popup was seen, so later loads take the header branch in updateState.
     * It also swaps the popup for the sub-paused header banner right away.
     */
    private fun toggleBalanceVisibility() {
        winterSubscriptionPauseDataSource.setWinterPausePopupShown(true)
        updateState {
            it.copy(
                    infoEvent = createHeaderItem(),
                    showWinterPauseSubPopup = false
            )
        }
    }

    private fun hideOverlay() {
        updateState { it.copy(errorEvent = null) }
    }

    private fun showOverlay() {
        updateState { it.copy(infoEvent = null) }
    }

    /**
     * Builds the full screen state from loaded data. When several banners qualify, the last
     * assignment wins. The limited-usage banner is set first, a winter pause header replaces it,
     * and the top-up banner is used only while headerShown is still false. For example, on a first
     * load with the flag on and a paused subscription whose popup was already seen, the sub-paused
     * header is shown.
     */
    private fun updateState(walletData: WalletData, balance: BalanceModel) {
        var infoEvent: InfoBanner? = null
        var errorEvent: ErrorEvent? = null
        var showWinterPauseSubPopup = false

        if (featureFlagUseCase.isEnabled(LimitedContingentsUsageFeature) && !headerShown) {
            headerShown = true
            infoEvent = InfoBanner.LimitedContingentsUsageBanner(
                resourceProvider.getString(R.string.limited_contingents_usage_title)
            )
        }

        // A balance counts only if it is BalanceData and not empty; WalletBalanceStatusEmpty never
        // does.
        val hasBalance = balance is BalanceData && !balance.isEmpty
        val walletState = if (walletData.isEmpty && hasBalance) {
            // The cast holds because hasBalance already proved the type.
            createWalletBalanceState(balance as BalanceData)
        } else if (walletData.isEmpty) {
            // With neither cards nor balance, the fallback actions are shown and the empty-cards
            // view is tracked.
            buildWalletState().also { walletTracker.trackWalletOpenedCards() }
        } else {
            // Cleared before rebuilding so cards from an earlier load never mix with the new ones.
            items.clear()
            val subscription = walletData.subscriptionData
            if (subscription?.subscriptionStatus == SubscriptionStatus.FAILED_PAYMENT) {
                // The failed-payment error is raised only when the wallet source reports no active
                // wallet.
                if (!walletUseCase.hasActiveWallet()) {
                    subscriptionId = subscription.subscriptionName
                    errorEvent = ErrorEvent.NoError
                }
            }

            if (walletData.subscriptionData?.pauseDate != null) {
                // The first time a pause is seen, the popup is shown. After the popup has been
                // acknowledged, a header banner is shown instead.
                if (winterSubscriptionPauseDataSource.isWinterPausePopupShown()) {
                    displayMode = PaymentAnalytics.WinterShutdownNotificationType.HEADER
                    infoEvent = createHeaderItem()
                    headerShown = true
                } else {
                    displayMode = PaymentAnalytics.WinterShutdownNotificationType.POP_UP
                    showWinterPauseSubPopup = true
                }
            }

            items.addAll(
                    walletViewStateFactory.buildWalletItems(
                            walletData = walletData,
                            onSubscriptionCardClick = ::navigateToSubscriptionDetail,
                            onPassCardClick = ::navigateToPassDetail,
                            onDiscountPassClick = ::navigateToDiscountPassDetail,
                            onBenefitCardClick = ::navigateToBenefitsDetail,
                            navigateToShop = ::navigateToShop,
                            navigateToRedeemCode = ::navigateToRedeemCode,
                            navigateToSubCancellation = ::navigateToSubscriptionCancellation
                    )
            )

            // A copy of items is passed, so later clearing of the cache does not change the
            // emitted view state.
            WalletWithContent(
                    views = items.toList(),
                    hasTopUpMinutes = walletData.hasTopUpPackages,
                    onTopUpMinutesAdClick = ::navigateToShop,
                    createWalletBalanceItem(balance),
                    getRiderButtonsOrder(walletData),
            )
        }

        // Checked after the wallet branches, so a header set by the limited-usage or winter pause
        // logic blocks this banner.
        if (riderBalancePending && !headerShown) {
            headerShown = true
            infoEvent = InfoBanner.TopUpMinutesInfoBanner(getRenvaRoMessage())
        }

        // Every field listed here is overwritten, so a banner or error from the previous state is
        // cleared when this load has none.
        updateState {
            it.copy(
                    loading = false,
                    uiState = walletState,
                    errorEvent = errorEvent,
                    infoEvent = infoEvent,
                    showWinterPauseSubPopup = showWinterPauseSubPopup
            )
        }
    }

    /**
     * Layout order depends on whether the mapper accepts the wallet's country.
     */
    private fun getRiderButtonsOrder(walletData: WalletData): WalletWithContent.DetailStructureType {
        return if (walletViewStateFactory.isInAllowedCountry(walletData)) {
            WalletWithContent.DetailStructureType.BUTTONS_AND_THEN_BALANCE
        } else {
            WalletWithContent.DetailStructureType.BALANCE_AND_THEN_BUTTONS
        }
    }

    /**
     * Used when there are no cards but a non-empty balance. The shop actions come with the first
     * mapper argument as false, next to a balance block that opens the wallet balance destination.
     */
    private fun createWalletBalanceState(walletBalanceData: BalanceData) : WalletState.EmptyWalletWithBalance {
        val walletState = WalletBalanceState(
                walletBalanceData.formattedBalanceAmount ,
                walletBalanceData.currency,
                walletBalanceData.amount,
                walletBalanceData.isActive,
                ::navigateToWalletBalance,
        )
        return WalletState.EmptyWalletWithBalance(
                emptyWalletItems = walletViewStateFactory.createShopActions(
                        false,
                        navigateToShop = ::navigateToShop,
                        navigateToInviteFriend = ::navigateToInviteFriends,
                        navigateToRenvaRo = ::navigateToRenvaRo
                ),
                walletBalanceState = walletState
        )
    }

    /**
     * Fallback content for an empty wallet or a failed load. Quick actions, including the
     * re-balance entry when eligible, appear only when the rental status source is enabled;
     * otherwise a redeem section is shown.
     */
    private fun buildWalletState(): WalletState {
        return if (walletBalanceContract.isEnabled()) {
            walletViewStateFactory.createQuickActions(
                    showTierBalance = isWalletBalanceEnabled(),
                    showFreeRides = renvaRoEnabled,
                    navigateToShop = ::navigateToShop,
                    navigateToWalletBalance = ::navigateToWalletBalance,
                    navigateToInviteFriend = ::navigateToInviteFriends,
                    navigateToRenvaRo = ::navigateToRenvaRo
            )
        } else {
            walletViewStateFactory.createRedeemSection(
                    navigateToRedeemCode = ::navigateToRedeemCode,
                    navigateToShop = ::navigateToShop,
            )
        }
    }

    /**
     * Every detail callback reports the position of the first card of its type. If none is found,
     * indexOfFirst gives -1, which is reported as 0.
     */
    private fun navigateToBenefitsDetail() {
        val index = items.indexOfFirst { it is BenefitViewState }
        walletTracker.trackWalletDetailsOpened(
            index.inc(),
            PaymentAnalytics.BenefitType.OTHER,
            null
        )
        router.navigateTo(UnspecifiedDestination)
    }

    /**
     * This card is tracked with the PASS type and opens the same detail destination as a pass.
     */
    private fun navigateToDiscountPassDetail(benefitId: BenefitId) {
        val index = items.indexOfFirst { it is DiscountPassViewState }
        walletTracker.trackWalletDetailsOpened(
            index.inc(),
            PaymentAnalytics.BenefitType.PASS,
            benefitId.value
        )
        router.navigateTo(ContingentDetailDestination(benefitId.value, SubPassType.PASS))
    }

    private fun navigateToPassDetail(benefitId: BenefitId) {
        val index = items.indexOfFirst { it is PassViewState }
        walletTracker.trackWalletDetailsOpened(
            index.inc(),
            PaymentAnalytics.BenefitType.PASS,
            benefitId.value
        )
        router.navigateTo(ContingentDetailDestination(benefitId.value, SubPassType.PASS))
    }

    private fun navigateToInviteFriends() {
        router.navigateTo(InviteFriendsDestination)
    }

    private fun navigateToWalletBalance() {
        router.navigateTo(NoOpDestination)
    }

    /**
     * Navigation happens before the shop screen action is reported with the wallet placement.
     */
    private fun navigateToShop() {
        router.navigateTo(LoadingState)
        shopTrackerContract.render(BannerPlacement.Wallet)
    }

    private fun navigateToRedeemCode() {
        router.navigateTo(RedeemCodeDestination)
    }

    private fun navigateToRenvaRo() {
        router.navigateTo(RenvaRoDestination)
    }

    /**
     * For example, a subscription stored first in items is reported as position 1.
     */
    private fun navigateToSubscriptionDetail(benefitId: BenefitId) {
        val index = items.indexOfFirst { it is SubscriptionViewState }
        walletTracker.trackWalletDetailsOpened(
            index.inc(),
            PaymentAnalytics.BenefitType.SUBSCRIPTION,
            benefitId.value
        )
        router.navigateTo(ContingentDetailDestination(benefitId.value, SubPassType.SUBSCRIPTION))
    }

    private fun navigateToSubscriptionCancellation(benefitId: BenefitId) {
        router.navigateTo(SubscriptionCancelDestination(benefitId.value))
    }

    @VisibleForTesting
    internal fun setPendingCount(pendingCount: Int) {
        this.pendingCount = pendingCount
    }

    private fun isWalletBalanceEnabled() = walletBalanceContract.isEnabled()

    /**
     * Returns null when the balance status is empty. Otherwise it builds the balance row, whose
     * click opens the same destination as navigateToWalletBalance.
     */
    private fun createWalletBalanceItem(balance: BalanceModel): WalletBalanceState? {
        return when (balance) {
            WalletBalanceStatusEmpty -> null
            is BalanceData -> {
                WalletBalanceState(
                        balance.formattedBalanceAmount ,
                        balance.currency,
                        balance.amount,
                        balance.isActive,
                ) {
                    router.navigateTo(NoOpDestination)
                }
            }
        }
    }

    private fun createHeaderItem(): InfoBanner.SubPausedInfoBanner {
        return InfoBanner.SubPausedInfoBanner(resourceProvider.getString(R.string.sub_paused_title))
    }

    @VisibleForTesting
    internal fun setRiderBalancePending(pending: Boolean) {
        riderBalancePending = pending
    }

    /**
     * All three loads run inside coroutineScope, which returns only after every one has finished.
     * The results are destructured from the Triple in the order wallet, eligibility, balance.
     */
    private fun loadData() {
        launchTask {
            // Wallet, rider re-balance flag and balance are loaded in parallel
            val (contingentResult, riderPendingResult, walletBalance) = coroutineScope {
                val task1: Deferred<TierResult<WalletData>> = async { walletUseCase.loadWalletState() }
                val task2: Deferred<Boolean> = async { shouldShowRenvaRoItem() }
                val task3 = async { walletBalanceContract.fetchStatus() }
                Triple(task1.await(), task2.await(), task3.await())
            }
            // Stored before any state is built, so buildWalletState in both outcomes below sees
            // the current eligibility.
            renvaRoEnabled = riderPendingResult

            // Only the first error among the wallet and balance results is logged. The eligibility
            // result takes no part here, because failures are already turned into false.
            val results = contingentResult.pairOf(walletBalance)
            results.filterIsInstance<TierResult.Error>()
                    .map { it.throwable }
                    .firstOrNull()?.let { exception ->
                        Logger.d(exception)
                    }

            when {
                // On any error the card list is skipped and the fallback actions are shown. The
                // idling manager is not signalled in this case.
                results.hasError() -> {
                    updateState {
                        it.copy(
                                loading = false,
                                uiState = buildWalletState()
                        )
                    }
                }

                else -> {
                    // These checks hold because hasError was false for both results.
                    require(contingentResult is TierResult.Success) { "TierResult should be a success" }
                    val walletData = contingentResult.data
                    require(walletBalance is TierResult.Success) { "TierResult should be a success" }
                    val balanceStatus = walletBalance.data
                    updateState(walletData, balanceStatus)
                    // Signalled only after the new state has been pushed, so waiting tests see the
                    // finished screen.
                    tierIdlingResourceManager.onIdle(IdleType.WalletLoaded)
                }
            }
        }
    }

    private fun getRenvaRoMessage(): String {
        // For a count of 0 the message is an empty string. For 1 the singular text is used. For 3
        // the plural text is formatted with 3.
        return when (pendingCount) {
            0 -> ""
            1 -> resourceProvider.getString(R.string.top_up_minutes_title)
            else -> resourceProvider.getStringWithArgs(
                    R.string.top_up_minutes_title_plural,
                    pendingCount
            )
        }
    }

    /**
     * Takes a single value from the eligibility stream. An error counts as not eligible, and a
     * success must carry non-null data, otherwise the !! throws.
     */
    private suspend fun shouldShowRenvaRoItem(): Boolean {
        val result = renvaRoUseCase.observeIsEligible().singleToSuspendable()
        return if (result.isError()) {
            false
        } else {
            require(result is TierResult.Success) { "TierResult should be a success" }
            result.data!!
        }
    }
}
