/*
 * Each handleSectionClick call reads sign-in, wallet, balance, stats, inbox, help and badge state,
 * then publishes one DrawerMenuWithContent and reports the sidebar view. The state is
 * DrawerMenuEmpty before the first call and again after onDestroy. Each entry's click lambda pairs
 * an optional tracking call with a navigateTo on navigationController. The wallet and balance rows
 * both lead to OverviewDestination.
 */
package drawermenu

import android.content.ClipData
import android.content.ClipboardManager
import account3.AccountDestination
import analytics4.RideTrackingListener
import app.common.defaults.DefaultInstance
import app.customer.CustomerUseCase
import app.help.RenmeTorDestination
import app.idling.IdlingResourceManager
import app.logout.LogoutSheet
import app.navigation5.NavigationController
import app.pricing.api.ScreenActions
import app.rental.VehicleRepository
import app.rentalstatus.RentalStatusSource
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.TierResult
import app.schedulers.SchedulerProvider
import app.wallet.WalletDrawerWidgetSource
import appversion.AppVersionInfo
import balance.BalanceModel
import com.aldenor.app.R
import com.aldenor.shell.model.WalletDrawerWidgetState
import contentcards.ContentCardCounter
import drawer.AppVersionMenuSection
import drawer.BadgeController
import drawer.DrawerIcons
import drawer.DrawerMenuPresenter
import drawer.DrawerMenuState
import drawer.HeaderMenuSection
import drawer.NavigationItemsSection
import drawer.NavigationItemsSection.NavigationItem
import drawer.WalletBalanceMenuSection
import drawer.WalletMenuSection
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import intercom.IntercomHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import pririnix.PririNixDestinationKey
import pririnix.StatsAvailabilityProvider
import rider.stats.PririNixStore
import wallet2.OverviewDestination

/**
 * Builds the drawer's sections for the current rider each time a section click asks for it: the header (account, or
 * sign-in for a signed-out rider), the wallet, the balance where the rental status is on, the menu entries (log out last
 * for a signed-in rider) and the app version, which a long press copies to the clipboard.
 */
internal class DrawerMenuPresenterImpl(
    private val customerUseCase: CustomerUseCase,
    private val resources: ResourceProvider,
    private val navigationController: NavigationController,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val clipboardManager: ClipboardManager?,
    private val appVersionInfo: AppVersionInfo,
    private val shareTracker: ShareTracker,
    private val walletDrawerWidgetSource: WalletDrawerWidgetSource,
    private val rentalStatusSource: RentalStatusSource,
    private val contentCardCounter: ContentCardCounter,
    private val screenActions: ScreenActions,
    private val vehicleRepository: VehicleRepository,
    private val intercomHelper: IntercomHelper,
    private val preferences: SharedPreferencesManager,
    private val featureFlags: FeatureFlagRepository,
    private val rideTrackingListener: RideTrackingListener,
    private val idlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val inboxUseCase: ContentCardCounter,
    private val shareSession: ShareSession,
    private val badgeController: BadgeController,
    private val statsAvailabilityProvider: StatsAvailabilityProvider,
    private val statsCounter: PririNixStore,
) : DrawerMenuPresenter {

    /**
     * Each build replaces this value whole; it is never updated in part.
     */
    private val mutableState = MutableStateFlow<DrawerMenuState>(DrawerMenuState.DrawerMenuEmpty)

    /**
     * A read-only view over the same flow the presenter writes to.
     */
    override val state: StateFlow<DrawerMenuState> = mutableState

    /**
     * The stats flag is awaited on the io scheduler, and the badge's first value is awaited too. A
     * failing read throws before the state is set, so the previous state stays in place.
     */
    override suspend fun handleSectionClick(onSectionClick: () -> Unit) {
        val isSignedIn = customerUseCase.isAuthenticated()
        val wallet = walletDrawerWidgetSource.loadDrawerState()
        // For example, a signed-in rider with the rental status disabled gets false here, and no
        // status fetch runs.
        val isBalanceIncluded = isSignedIn && rentalStatusSource.isEnabled()
        val balance = if (isBalanceIncluded) balanceSection(rentalStatusSource.fetchStatus()) else null
        // Short-circuits, so a signed-out rider never subscribes to the stats availability call.
        val isStatsEnabled = isSignedIn &&
            statsAvailabilityProvider.isPririNixEnabled().subscribeOn(schedulerProvider.ioScheduler).await()
        // The stats entry keeps its new badge until its own click calls markPririNixShown.
        val isStatsNew = isStatsEnabled && !statsCounter.isPririNixShown()
        val isInboxEnabled = isSignedIn && featureFlagUseCase.isEnabled(brazeContentCardFeature)
        // The inbox's new badge needs the content card flag and at least one unviewed card.
        val isInboxNew = isInboxEnabled && inboxUseCase.getUnviewedCount() > 0
        // This is read regardless of sign-in, so the help entry can show its attention marker for
        // a signed-out rider too.
        val hasUnreadMessages = intercomHelper.hasUnreadMessages()
        // Only the first emitted value is taken. If the observable completes without a value,
        // firstOrError fails and the await throws.
        val isMenuBadgeShown = badgeController.observeBadgeVisible().firstOrError().await()

        // The add order is the display order: stats, inbox, help, logout. Help is always added, so
        // a signed-out rider gets exactly one entry.
        val items = buildList {
            // Marks stats as shown before navigating, so the next build drops the new badge.
            if (isStatsEnabled) add(item(R.string.drawer_rider_stats, newBadge = isStatsNew) {
                statsCounter.markPririNixShown()
                navigationController.navigateTo(PririNixDestinationKey)
            })
            if (isInboxEnabled) add(item(R.string.drawer_inbox, newBadge = isInboxNew) {
                shareTracker.trackAppInboxOpened()
                navigationController.navigateTo(DefaultInstance)
            })
            add(item(R.string.drawer_help, attention = hasUnreadMessages) {
                shareTracker.trackRenmeTorViewed(SOURCE_SIDEBAR, hasUnreadMessages)
                navigationController.navigateTo(RenmeTorDestination())
            })
            // Opens the logout sheet rather than signing out here.
            if (isSignedIn) add(item(R.string.drawer_logout) {
                navigationController.navigateTo(LogoutSheet.Destination)
            })
        }
        // The state is set before tracking runs, so the drawer content is published even if the
        // tracking call fails.
        mutableState.value = DrawerMenuState.DrawerMenuWithContent(
            headerMenu = headerSection(isSignedIn, onSectionClick),
            walletMenuSection = WalletMenuSection(wallet) { navigationController.navigateTo(OverviewDestination) },
            walletBalanceMenuSection = balance,
            navigationItemsSection = NavigationItemsSection(items),
            appVersionMenuSection = appVersionSection(),
        )
        // Reports what this build showed. For example, a signed-in rider with the rental status on
        // and a failed balance fetch gives tierBalanceWidgetDisplayed false and
        // includedInTierBalanceRollout true.
        shareSession.trackSidebarViewed(
            isSignedIn = isSignedIn,
            menuNewIndicatorShown = isMenuBadgeShown,
            intercomUnreadMessages = hasUnreadMessages,
            appInboxNewIndicatorShown = isInboxNew,
            pririNixIndicatorShown = isStatsNew,
            walletWidgetType = if (wallet is WalletDrawerWidgetState.Empty) {
                ShareSession.WalletWidgetType.INTRO
            } else {
                // Every wallet state other than Empty is reported as a benefit amount widget.
                ShareSession.WalletWidgetType.BENEFIT_AMOUNT
            },
            tierBalanceWidgetDisplayed = balance != null,
            includedInTierBalanceRollout = isBalanceIncluded,
            pririNixEnabled = isStatsEnabled,
        )
    }

    /**
     * Dropping the content means a later collector sees no earlier rider's sections. Nothing else
     * is reset here.
     */
    override fun onDestroy() {
        mutableState.value = DrawerMenuState.DrawerMenuEmpty
    }

    // A signed-out rider's header starts the sign-in through the caller's click handler.
    private fun headerSection(isSignedIn: Boolean, onSectionClick: () -> Unit) = if (isSignedIn) {
        // The title falls back to an empty string when the customer has no name.
        HeaderMenuSection(
            title = customerUseCase.getName().orEmpty(),
            subtitle = resources.getString(R.string.drawer_account_subtitle),
        ) {
            shareTracker.trackAccountViewed()
            navigationController.navigateTo(AccountDestination())
        }
    } else {
        HeaderMenuSection(
            title = resources.getString(R.string.drawer_sign_in_title),
            subtitle = resources.getString(R.string.drawer_sign_in_subtitle),
            onClick = onSectionClick,
        )
    }

    // A failed or empty balance leaves the balance row out.
    private fun balanceSection(result: TierResult<BalanceModel>): WalletBalanceMenuSection? {
        // Both casts use as?, so a non-Success result, or a Success holding a model other than
        // BalanceData, yields null.
        val balance = (result as? TierResult.Success)?.data as? BalanceModel.BalanceData ?: return null
        return WalletBalanceMenuSection(
            balanceAmountTitle = balance.formattedBalanceAmount,
            balanceAmountSubtitle = resources.getString(R.string.drawer_wallet_balance),
        ) { navigationController.navigateTo(OverviewDestination) }
    }

    private fun appVersionSection(): AppVersionMenuSection {
        // For a name N and build B, this gives "N (B)". The same string is shown and copied.
        val version = "${appVersionInfo.getVersionName()} (${appVersionInfo.getBuildNumber()})"
        return AppVersionMenuSection(
            title = version,
            onLongClick = clipboardManager?.let { clipboard ->
                { clipboard.setPrimaryClip(ClipData.newPlainText(CLIP_LABEL, version)) }
            },
        )
    }

    /**
     * Every entry gets the same drawer icon and is enabled. The new badge and attention marker
     * default to off.
     */
    private fun item(
        nameId: Int,
        newBadge: Boolean = false,
        attention: Boolean = false,
        onItemClicked: () -> Unit,
    ) = NavigationItem(
        nameId = nameId,
        iconId = DrawerIcons.drawerItemIcon,
        isEnabled = true,
        newBadgeVisible = newBadge,
        isAttentionRequired = attention,
        onItemClicked = onItemClicked,
    )

    private companion object {
        // Passed as the source when the help entry is tracked.
        const val SOURCE_SIDEBAR = "sidebar"
        // Label of the clip that holds the copied version.
        const val CLIP_LABEL = "app version"
    }
}
