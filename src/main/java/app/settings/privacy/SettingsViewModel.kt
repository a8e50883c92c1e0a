/*
 * Backs the privacy settings screen: it rebuilds an observable list of rows on every resume and
 * runs the account-deletion flow. onViewResumed clears items and refills them from four sections:
 * marketing opt-ins, email and push opt-ins, legal links, and an optional delete section. Stored
 * opt-in state is fetched only when the customer is authenticated. Deletion has two separate entry
 * points: onDeleteAccountClicked only emits deleteConfirmed, and startDeleteAccount calls the use
 * case and reports the outcome through the event relays and navigation. Both subscriptions are
 * registered with disposeOnPause, so they are dropped when the screen pauses.
 */
package app.settings.privacy

import app.accountdelete.contract.RestoreAccountScreen
import analytics4.ErrorLogger
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.destination.Destination
import app.destination.NavigationEvent
import app.errors.ApiErrorCode
import app.navigation5.NavigationController
import app.navigation7.NavigationDestination
import app.permission.PermissionRepository
import app.resources.R
import app.resources2.ResourceProvider
import app.resources2.emitUnit
import app.result.subscribeSingleSource
import app.ride.nav.NoOpRideNavigator
import app.schedulers.SchedulerProvider
import app.sidebar2.Sidebar
import app.ui.ErrorViewModel
import appversion.AppVersionInfo
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.network.api.dto.ApiError
import consent.MarketingConsent
import consent.OptInSettings
import app.customer.CustomerUseCase
import notice.NoticeListener
import notice.NoticeType

class SettingsViewModel(
    private val customerUseCase: CustomerUseCase,
    private val privacyPolicyUseCase: PermissionRepository,
    private val appConfigProvider: AppVersionInfo,
    private val tracker: Sidebar,
    private val accountDeleteTracker: NoticeListener,
    private val errorTracker: ErrorLogger,
    private val router: NavigationController,
    private val accountDeleteContract: RestoreAccountScreen,
    private val schedulerProvider: SchedulerProvider,
    resourceProvider: ResourceProvider
) : ErrorViewModel(resourceProvider) {

    /**
     * Rows bound to the adapter. For a logged-in user, the list stays empty between the clear in
     * onViewResumed and the arrival of the permission state.
     */
    val items: ObservableList<SettingsItem> = ObservableArrayList()

    /**
     * One-way signals from the view model to the view about deletion. Each relay carries Unit, so
     * only the fact that the event happened matters.
     */
    interface SettingsViewModelEvents {
        fun deleteSucceeded(): Relay<Unit>
        fun unpaidInvoiceDetected(): Relay<Unit>
        fun deleteFailed(): Relay<Unit>
        fun deleteConfirmed(): Relay<Unit>
    }

    /**
     * PublishRelay delivers only to subscribers present at the moment of emission, so a view that
     * subscribes after an emit never sees it.
     */
    private class SettingsEventsImpl : SettingsViewModelEvents {
        override fun deleteSucceeded(): Relay<Unit> = deleteSucceededSubject
        private val deleteSucceededSubject = PublishRelay.create<Unit>()
        override fun unpaidInvoiceDetected(): Relay<Unit> = unpaidInvoiceSubject
        private val unpaidInvoiceSubject = PublishRelay.create<Unit>()
        override fun deleteFailed(): Relay<Unit> = deleteFailedSubject
        private val deleteFailedSubject = PublishRelay.create<Unit>()
        override fun deleteConfirmed(): Relay<Unit> = deleteConfirmedSubject
        private val deleteConfirmedSubject = PublishRelay.create<Unit>()
    }

    /**
     * The version row has an empty onClick. It only shows the version name, substituted into its
     * title.
     */
    private fun buildLegalItems() = listOf(
        SettingsItem.HeadingItem(R.string.legal_heading),
        SettingsItem.ButtonItem(
            title = R.string.version_title,
            titleReplacement = appConfigProvider.getVersionName(),
            onClick = {}
        ),
        SettingsItem.ButtonItem(
            title = R.string.terms_and_conditions,
            onClick = ::onTermsAndConditionClicked
        ),
        SettingsItem.ButtonItem(
            title = R.string.privacy_notice,
            onClick = ::onPrivacyNoticeClicked
        ),
        SettingsItem.ButtonItem(
            title = R.string.imprint,
            onClick = ::onImprintClicked
        )
    )

    /**
     * takeIf yields null when deletion is disabled, and orEmpty turns that into an empty list. The
     * heading then disappears along with the button.
     */
    private fun buildDeleteAccountItems() = listOf(
        SettingsItem.HeadingItem(R.string.delete_account_heading),
        SettingsItem.PrimaryButtonItem(
            title = R.string.delete_account_title,
            description = R.string.delete_account_description,
            onClick = ::onDeleteAccountClicked
        )
    ).takeIf { accountDeleteContract.isAccountDeletionEnabled() }.orEmpty()

    /**
     * When optInConfiguration is null, which is how onViewResumed calls this for logged-out users,
     * the elvis fallback makes every switch start off.
     */
    private fun buildEmailAndPushOptInItems(
        isUserLoggedIn: Boolean,
        optInConfiguration: OptInSettings?
    ) = listOf(
        SettingsItem.HeadingItem(R.string.email_heading, R.string.email_explanation),
        SettingsItem.SwitchItem(
            title = R.string.email_opt_in,
            permissionStatus = optInConfiguration?.isMarketingOptInAcceptedEmail() ?: false,
            permission = MarketingConsent.Email,
            privacyPolicyUseCase = privacyPolicyUseCase,
            isCustomerLogin = isUserLoggedIn,
            tracker = tracker
        ),
        SettingsItem.SwitchItem(
            title = R.string.push_opt_in,
            permissionStatus = optInConfiguration?.isMarketingOptInAcceptedPush() ?: false,
            permission = MarketingConsent.PushNotifications,
            privacyPolicyUseCase = privacyPolicyUseCase,
            isCustomerLogin = isUserLoggedIn,
            tracker = tracker
        )
    )

    private fun buildMarketingOptInItems(
        isUserLoggedIn: Boolean,
        optInConfiguration: OptInSettings?
    ) = listOf(
        SettingsItem.HeadingItem(R.string.marketing_heading, R.string.marketing_explanation),
        SettingsItem.SwitchItem(
            title = R.string.product_updates_opt_in,
            permissionStatus = optInConfiguration?.productUpdates ?: false,
            permission = MarketingConsent.ProductUpdates,
            privacyPolicyUseCase = privacyPolicyUseCase,
            isCustomerLogin = isUserLoggedIn,
            tracker = tracker
        ),
        SettingsItem.SwitchItem(
            title = R.string.service_updates_opt_in,
            permissionStatus = optInConfiguration?.serviceInfo ?: false,
            permission = MarketingConsent.ServiceUpdates,
            privacyPolicyUseCase = privacyPolicyUseCase,
            isCustomerLogin = isUserLoggedIn,
            tracker = tracker
        ),
        SettingsItem.SwitchItem(
            title = R.string.user_research_opt_in,
            permissionStatus = optInConfiguration?.userResearch ?: false,
            permission = MarketingConsent.UserResearch,
            privacyPolicyUseCase = privacyPolicyUseCase,
            isCustomerLogin = isUserLoggedIn,
            tracker = tracker
        )
    )

    /**
     * The order of concatenation is the on-screen order. With deletion enabled there are 4
     * marketing rows, 3 email/push rows, 5 legal rows and 2 delete rows, 14 rows in total; with
     * deletion disabled there are 12.
     */
    private fun buildItems(
        isUserLoggedIn: Boolean,
        optInConfiguration: OptInSettings?
    ): List<SettingsItem> = buildMarketingOptInItems(isUserLoggedIn, optInConfiguration) +
        buildEmailAndPushOptInItems(isUserLoggedIn, optInConfiguration) +
        buildLegalItems() +
        buildDeleteAccountItems()

    val events: SettingsViewModelEvents = SettingsEventsImpl()

    fun onBackClicked() = sendNavigationEvent(NavigationDestination.SettingsDestination)

    /**
     * Nothing is deleted here. It calls accountDeleteTracker.onCancel and signals deleteConfirmed;
     * the actual deletion happens in startDeleteAccount.
     */
    fun onDeleteAccountClicked() {
        accountDeleteTracker.onCancel()
        events.deleteConfirmed().emitUnit()
    }

    /**
     * On success, doOnComplete emits deleteSucceeded first, and then the completion callback runs
     * navigateAfterDelete. Because of observeOn, both run on the main thread.
     */
    fun startDeleteAccount() {
        accountDeleteTracker.openZoneList()
        customerUseCase.deleteAccount()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doOnComplete(this::notifyDeleteSucceeded)
            .subscribe(
                this::navigateAfterDelete,
                {
                    // Only the unpaid-invoice API error gets its own notice; everything else is general
                    val noticeType = (it as? ApiError)
                        ?.let { apiError -> apiError.code == ApiErrorCode.ScheduleDeletionFailedUnpaidInvoice.code }
                        ?.takeIf { it }
                        ?.let { NoticeType.UNPAID_INVOICE }
                        ?: NoticeType.GENERAL
                    // How the notice type is chosen: an ApiError with the unpaid-invoice code
                    // gives UNPAID_INVOICE. An ApiError with any other code fails takeIf and gives
                    // GENERAL, and any other throwable also gives GENERAL.
                    accountDeleteTracker.showNotice(noticeType)
                    events.deleteFailed().emitUnit()
                    // deleteFailed fires for every failure. After that, an unpaid invoice gets its
                    // own relay instead of the generic error message.
                    if (noticeType == NoticeType.UNPAID_INVOICE) {
                        events.unpaidInvoiceDetected().emitUnit()
                    } else {
                        showError(R.string.generic_error)
                    }
                    // Every failure is logged, whatever its notice type.
                    errorTracker.logError("Settings screen", it)
                }
            ).disposeOnPause()
    }

    private fun notifyDeleteSucceeded() {
        events.deleteSucceeded().emitUnit()
    }

    /**
     * Runs only after the deletion completes successfully. It calls openSettings on the tracker
     * and then navigates home.
     */
    private fun navigateAfterDelete() {
        accountDeleteTracker.openSettings()
        sendNavigationEvent(NavigationDestination.HomeDestination)
    }

    fun onImprintClicked() {
        router.navigateTo(NavigationEvent(Destination.RetryDestination))
    }

    fun onPrivacyNoticeClicked() {
        router.navigateTo(NavigationEvent(Destination.HelpDestination))
    }

    fun openExternalUrl() {
        router.navigateTo(NoOpRideNavigator)
    }

    fun onTermsAndConditionClicked() {
        router.navigateTo(NavigationEvent(Destination.ProfileDestination))
    }

    /**
     * clear comes before any add, so repeated resumes never duplicate rows. A pending fetch from
     * an earlier resume has already been disposed on pause, so it cannot append stale rows.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        val isUserLoggedIn = customerUseCase.isAuthenticated()
        items.clear()
        if (isUserLoggedIn) {
            // The permission state is read on the IO scheduler, but the rows are added on the main
            // thread because the bound list drives the UI.
            privacyPolicyUseCase.permissionState()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingleSource {
                    items.addAll(buildItems(isUserLoggedIn, it))
                }.disposeOnPause()
        } else {
            // Logged-out users get every row at once, with all switches off and isCustomerLogin
            // set to false.
            items.addAll(buildItems(isUserLoggedIn, null))
        }
    }
}
