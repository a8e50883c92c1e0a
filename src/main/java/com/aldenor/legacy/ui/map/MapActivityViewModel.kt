/*
 * Turns drawer-menu requests into pending navigation. Each DrawerMenuActions callback only raises
 * a flag or stores a value in the DeepLinkRepository. handlePendingActions later reads those
 * flags, navigates through the router or opens the help space, and resets what it consumed. All
 * but two handlers run only for an authenticated customer. onViewCreated rebuilds the drawer menu
 * and, after the first signed-in emission, connects the vehicle session; onViewResumed wires ride
 * state into MapStreams; onDestroyView releases the help space and the presenter.
 */
package com.aldenor.legacy.ui.map

import app.ui.BaseViewModel
import payment.destination.PaymentDestination
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.shell.model.DocumentType
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.PreselectionResult
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import app.resources2.ResourceProvider
import app.resources2.emitUnit
import app.coroutines.CoroutineDispatchers
import analytics4.Logger as CrashTracker
import app.customer.CustomerUseCase
import app.customer.CustomerUseCase as CustomerStateProvider
import deeplink.DeepLinkRepository
import document.verification.DocumentVerificationStartConfig
import verification.DocumentVerificationDestination
import drawer.BadgeController
import drawer.DrawerMenuPresenter
import drawer.DrawerMenuState
import accountdestinations.AccountDetailsDestination
import featureflags.FeatureFlagUseCase
import app.featureflags2.BrazeContentCardFeature
import app.featureflags2.RadarV2RetentionFeature
import app.featureflags2.RiderCommsIntercomFeature
import app.featureflags2.PririNixFeature
import app.featureflags2.VehicleBffFeature
import app.renvaro.RenvaRoDestination
import app.howto.destination.HowToRideBottomSheetDestination
import app.common.defaults.DefaultInstance
import intercom.IntercomHelper
import intercom.HelpSpace
import redeemcode.destination.RedeemCodeDestination
import app.ride.nav.NoOpRideNavigator
import invoices.UnpaidInvoiceDialog
import app.dravavel.TorreTixDestination
import kotlinx.coroutines.flow.StateFlow
import app.logging.Logger
import app.navigation5.NavigationController
import app.radar.destination.OblaFenDestination
import app.invite.InviteFriendsDestination
import app.resources.ResourceIds
import app.rental.RideService
import pririnix.PririNixDestinationKey
import rx.mergeWith
import rx.subscribeSafely
import safety.HowToDestinationKey
import safety.DradaLinContract
import app.schedulers.SchedulerProvider
import app.ui.defaults.NoOpProvider
import app.pricing.api.LoadingState
import app.pricing.api.ScreenActions as ShopTrackerContract
import app.article.BannerPlacement
import ll.SupportScreen
import app.vehiclemap.VehicleSession as VehicleBffContract
import app.wallet.WalletDestination

public class MapActivityViewModel(
    private val resourceProvider: ResourceProvider,
    private val customerUseCase: CustomerUseCase,
    private val rideUseCase: RideService,
    private val deeplinkRepository: DeepLinkRepository,
    private val menuNewBadgeIndicatorUseCase: BadgeController,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val intercomHelper: IntercomHelper,
    private val shopTrackerContract: ShopTrackerContract,
    private val schedulerProvider: SchedulerProvider,
    private val customerStateProvider: CustomerStateProvider,
    private val router: NavigationController,
    private val drawerMenuPresenter: DrawerMenuPresenter,
    private val dispatcherProvider: CoroutineDispatchers,
    private val crashTrackerWrapper: CrashTracker,
    private val vehicleBffContract: VehicleBffContract,
    private val dradaLinContract: DradaLinContract,
) : BaseViewModel() {

    var preselectionResult: PreselectionResult? = null

    /**
     * Exposes the presenter's state flow directly, without transforming it.
     */
    val menuState: StateFlow<DrawerMenuState> = drawerMenuPresenter.state

    /**
     * Each callback maps to a repository field that a handler reads later. For example,
     * onAgeVerificationRequested sets intercomDeepLink, which openIntercomHome consumes, and
     * onSupportRequested sets ageVerificationDeepLink, which showAgeVerificationIfNeeded consumes.
     */
    val actions: DrawerMenuActions = object : DrawerMenuActions {
        override fun onAgeVerificationRequested() {
            deeplinkRepository.intercomDeepLink = true
        }

        override fun onDriverSupportRequested() {
            deeplinkRepository.radarDeepLink = true
        }

        override fun onDriversLicenseRequested() {
            deeplinkRepository.pririNixDeepLink = true
        }

        // onIssueReportRequested and onDradaLinRequested set the same flag, so either one leads to
        // showDradaLinPrompt.
        override fun onIssueReportRequested() {
            deeplinkRepository.dradaLinDeepLink = true
        }

        override fun onBillingRequested() {
            deeplinkRepository.paymentDeepLink = true
        }

        override fun onSupportRequested() {
            deeplinkRepository.ageVerificationDeepLink = true
        }

        // A non-null code is only stored. The wallet flag is raised only for a null code, so only
        // that case makes showNotificationPrompt navigate.
        override fun onLinkRequested(voucherCode: String?) {
            if (voucherCode != null) {
                deeplinkRepository.voucherCode = voucherCode
            } else {
                deeplinkRepository.walletDeepLink = true
            }
        }

        override fun onRideNoticeRequested() {
            deeplinkRepository.howToRideDeepLink = true
        }

        override fun onFeatureFlagRequested() {
            deeplinkRepository.inboxDeepLink = true
        }

        // A null campaign becomes an empty string, so every call makes inAppShopDeepLink non-null,
        // and handleShopDeeplink then renders a banner even when there is no campaign.
        override fun onShopDeeplinkRequested(params: ShopDeeplinkParams) {
            deeplinkRepository.inAppShopArticleId = params.articleId
            deeplinkRepository.inAppShopDeepLink = params.campaign ?: ""
        }

        override fun onSurveyRequested() {
            deeplinkRepository.voucherDeepLink = true
        }

        override fun onAlertRequested() {
            deeplinkRepository.renmeTorDeepLink = true
        }

        // Sets rebalanceOptIn, which showFinePrompt consumes even for a signed-out customer.
        override fun onFineRequested() {
            deeplinkRepository.rebalanceOptIn = true
        }

        override fun onInsuranceRequested() {
            deeplinkRepository.driversLicenseDeepLink = true
        }

        override fun onDradaLinRequested() {
            deeplinkRepository.dradaLinDeepLink = true
        }

        override fun onSafetyHowToRequested() {
            deeplinkRepository.settingsDeepLink = true
        }

        override fun onPromptRequested() {
            deeplinkRepository.promptRequested = true
        }

        override fun onReviewRequested() {
            deeplinkRepository.referralDeepLink = true
        }
    }

    val streams: MapStreams =
        MapStreamsImpl()

    /**
     * The first subscribeVehicleBff call clears this, which lets that call skip connecting;
     * nothing sets it back to true.
     */
    private var isFirstLoad = true

    /**
     * When several flags are pending, the handlers navigate in this order, one after another. Each
     * handler resets its flag, so a second call repeats only what stayed pending, such as a
     * referral request made while the customer has no referral URL.
     */
    fun handlePendingActions() {
        if (customerUseCase.isAuthenticated()) {
            showDriversLicensePrompt()
            showAgeVerificationIfNeeded()
            handleShopDeeplink()
            showFeatureFlagPrompt()
            showReferralPrompt()
            showInsurancePrompt()
            openIntercomHome()
            showSafetyHowToPrompt()
            showRideNotice()
            showIssueReportPrompt()
            showTripPrompt()
            showSupportPrompt()
            showNotificationPrompt()
            showSurveyPrompt()
            showPromoPrompt()
            showDradaLinPrompt()
        }
        // These run whatever the authentication state; showPendingDialog checks authentication
        // itself to choose between two destinations.
        showPendingDialog()
        showFinePrompt()
    }

    private fun generateDrawerMenu() {
        // Runs on the main immediate dispatcher. Each section click emits Unit on
        // streams.unitStream, which reaches only observers already subscribed, because the relay
        // does not replay.
        execute(dispatcherProvider.mainImmediateDispatcher()) {
            drawerMenuPresenter.handleSectionClick(onSectionClick = { streams.unitStream().emitUnit() })
        }
    }

    private fun showRideNotice() {
        // Either flag opens account details, with the email flag passed as the destination's
        // argument. Both flags are cleared together so neither fires again.
        val isEmailVerification = deeplinkRepository.emailVerificationDeepLink
        if (isEmailVerification || deeplinkRepository.accountDetailsDeepLink) {
            router.navigateTo(AccountDetailsDestination(isEmailVerification))
            deeplinkRepository.emailVerificationDeepLink = false
            deeplinkRepository.accountDetailsDeepLink = false
        }
    }

    private fun showAgeVerificationIfNeeded() {
        if (deeplinkRepository.ageVerificationDeepLink) {
            // Passes the MapFragmentScope scope name, while showDriversLicensePrompt passes
            // MapActivityScope; both start a scooter-type verification outside the vehicle card.
            val documentConfig = DocumentVerificationStartConfig(
                documentType = DocumentType.AGE_VERIFICATION,
                vehicleType = Vehicle.Type.SCOOTER,
                isFromVehicleCard = false,
            )
            router.navigateTo(DocumentVerificationDestination("MapFragmentScope", documentConfig))
            deeplinkRepository.ageVerificationDeepLink = false
        }
    }

    private fun showPendingDialog() {
        // The invoice id is checked but not reset here, so every call while it is non-null
        // navigates again. Signed-in customers go to NoOpRideNavigator; others get a dialog whose
        // primary button opens the payment method selector as a first addition.
        if (deeplinkRepository.unpaidInvoiceId != null) {
            if (customerUseCase.isAuthenticated()) {
                router.navigateTo(NoOpRideNavigator)
            } else {
                router.navigateTo(
                    UnpaidInvoiceDialog(
                        title = resourceProvider.getString(ResourceIds.OUTSTANDING_PAYMENT_HEADER),
                        body = resourceProvider.getString(ResourceIds.OUTSTANDING_PAYMENT_BODY),
                        primary = resourceProvider.getString(ResourceIds.SETTINGS_GO_TO_BILLING),
                        onPrimaryButtonClick = { router.navigateTo(PaymentDestination.PaymentMethodSelectorDestination(isFirstAddition = true)) },
                        secondary = resourceProvider.getString(ResourceIds.OUTSTANDING_PAYMENT_LOGOUT),
                    )
                )
            }
        }
    }

    private fun showDriversLicensePrompt() {
        if (deeplinkRepository.driversLicenseDeepLink) {
            val documentConfig = DocumentVerificationStartConfig(
                documentType = DocumentType.DRIVERS_LICENSE,
                vehicleType = Vehicle.Type.SCOOTER,
                isFromVehicleCard = false,
            )
            router.navigateTo(DocumentVerificationDestination("MapActivityScope", documentConfig))
            deeplinkRepository.driversLicenseDeepLink = false
        }
    }

    private fun showIssueReportPrompt() {
        // Consumes the flag that onAlertRequested sets.
        if (deeplinkRepository.renmeTorDeepLink) {
            router.navigateTo(TorreTixDestination(vehicleCode = -1, entryPoint = IssueReportEntryPoint.PRE_RIDE))
            deeplinkRepository.renmeTorDeepLink = false
        }
    }

    private fun showSafetyHowToPrompt() {
        if (deeplinkRepository.howToRideDeepLink) {
            router.navigateTo(HowToRideBottomSheetDestination(HowToModeType.SAFETY, vehicle = null))
            deeplinkRepository.howToRideDeepLink = false
        }
    }

    private fun showFeatureFlagPrompt() {
        // With the feature off, the flag stays set, so the request is served on a later call once
        // the feature is enabled. showPromoPrompt and showSurveyPrompt instead drop the request.
        if (featureFlagUseCase.isEnabled(BrazeContentCardFeature) && deeplinkRepository.inboxDeepLink) {
            router.navigateTo(DefaultInstance)
            deeplinkRepository.inboxDeepLink = false
        }
    }

    private fun openIntercomHome() {
        if (featureFlagUseCase.isEnabled(RiderCommsIntercomFeature) && deeplinkRepository.intercomDeepLink) {
            // Logs in before presenting the home space, then clears the request; with the feature
            // off, the flag is kept.
            intercomHelper.login()
            intercomHelper.present(HelpSpace.HOME)
            deeplinkRepository.intercomDeepLink = false
        }
    }

    private fun showSupportPrompt() {
        if (deeplinkRepository.paymentDeepLink) {
            // Cleared before navigating, unlike most handlers, so the flag is already false when
            // navigateTo runs.
            deeplinkRepository.paymentDeepLink = false
            router.navigateTo(SupportScreen)
        }
    }

    private fun showPromoPrompt() {
        if (featureFlagUseCase.isEnabled(RadarV2RetentionFeature) && deeplinkRepository.radarDeepLink) {
            router.navigateTo(OblaFenDestination)
        }
        // Reset unconditionally, so with the feature off the request is discarded rather than kept
        // for later.
        deeplinkRepository.radarDeepLink = false
    }

    private fun showReferralPrompt() {
        when (deeplinkRepository.referralDeepLink) {
            true -> {
                val referralLink = customerUseCase.getCustomer()?.referralUrl
                // A null customer or an empty referral URL keeps the flag set, so the prompt
                // retries on the next handlePendingActions call.
                if (!referralLink.isNullOrEmpty()) {
                    router.navigateTo(InviteFriendsDestination)
                    deeplinkRepository.referralDeepLink = false
                }
            }
            false -> Unit
        }
    }

    private fun showDradaLinPrompt() {
        // Needs both availability and the flag; otherwise the flag stays set for a later call.
        if (dradaLinContract.isAvailable() && deeplinkRepository.dradaLinDeepLink) {
            deeplinkRepository.dradaLinDeepLink = false
            router.navigateTo(HowToDestinationKey)
        }
    }

    private fun showInsurancePrompt() {
        if (deeplinkRepository.settingsDeepLink) {
            router.navigateTo(NoOpProvider)
            deeplinkRepository.settingsDeepLink = false
        }
    }

    private fun handleShopDeeplink() {
        val deeplink = deeplinkRepository.inAppShopDeepLink
        // Any non-null value, including an empty string, triggers the loading state and the
        // banner. The articleId stored by onShopDeeplinkRequested is not read here.
        if (deeplink != null) {
            router.navigateTo(LoadingState)
            shopTrackerContract.render(BannerPlacement.DeeplinkBanner(deeplink))
            deeplinkRepository.inAppShopDeepLink = null
        }
    }

    private fun showFinePrompt() {
        if (deeplinkRepository.rebalanceOptIn) {
            router.navigateTo(RenvaRoDestination)
            deeplinkRepository.rebalanceOptIn = false
        }
    }

    private fun showTripPrompt() {
        if (deeplinkRepository.voucherDeepLink) {
            router.navigateTo(RedeemCodeDestination)
            deeplinkRepository.voucherDeepLink = false
        }
    }

    private fun showNotificationPrompt() {
        if (deeplinkRepository.walletDeepLink) {
            router.navigateTo(WalletDestination())
            deeplinkRepository.walletDeepLink = false
        }
    }

    private fun showSurveyPrompt() {
        if (featureFlagUseCase.isEnabled(PririNixFeature) && deeplinkRepository.pririNixDeepLink) {
            router.navigateTo(PririNixDestinationKey)
        }
        // Like showPromoPrompt, this drops the request when the feature is off.
        deeplinkRepository.pririNixDeepLink = false
    }

    fun refreshMenuBadges() {
        // Rebuilds the drawer menu on the main dispatcher, then dismisses the new-item badge.
        generateDrawerMenu()
        menuNewBadgeIndicatorUseCase.dismissBadge()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the help space and the drawer presenter after calling the base implementation.
        intercomHelper.release()
        drawerMenuPresenter.onDestroy()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Every signed-in emission rebuilds the drawer menu and may connect the vehicle session.
        // Errors go only to MenuHeaderErrorHandler, and the subscription is disposed when the view
        // is destroyed.
        customerStateProvider.observeSignedIn()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                {
                    generateDrawerMenu()
                    subscribeVehicleBff()
                },
                MenuHeaderErrorHandler::invoke,
            )
            .disposeOnDestroy()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Built anew on each resume and registered with disposeOnPause, so each resume and pause
        // pair gets its own subscription.
        mergeWith(rideUseCase.observeRideState(), streams.rideStateStream())
            .disposeOnPause()
    }

    // The first customer state emission is skipped; only later changes reconnect.
    private fun subscribeVehicleBff() {
        // For example, the first signed-in emission sees isFirstLoad true and only clears it, and
        // a second emission with VehicleBffFeature on connects on the io scheduler. The connection
        // is registered for pause disposal but is made again only on a new signed-in emission, not
        // on resume.
        if (!isFirstLoad && featureFlagUseCase.isEnabled(VehicleBffFeature)) {
            vehicleBffContract.connect().subscribeOn(schedulerProvider.ioScheduler)
                .subscribeSafely()
                .disposeOnPause()
        }
        isFirstLoad = false
    }

    fun logBackPressedHandled() {
        // Both back-press loggers send a warning to the crash tracker, not to Logger.
        crashTrackerWrapper.warn(
            "MapActivity onBackPressed. The top fragment will handle the back click"
        )
    }

    fun logBackPressedClose() {
        crashTrackerWrapper.warn("MapActivity onBackPressed. The app will close")
    }

    /**
     * Exposes relays rather than read-only streams, so callers can both emit and observe ride
     * states and unit events.
     */
    interface MapStreams {
        fun rideStateStream(): PublishRelay<RideState>
        fun unitStream(): Relay<Unit>
    }

    private object MenuHeaderErrorHandler {
        /**
         * An RxJava error ends the signed-in subscription, and this handler only logs the error
         * text as a warning.
         */
        operator fun invoke(error: Throwable) {
            Logger.warn("Failed to refresh menu header $error")
        }
    }

    /**
     * PublishRelay, unlike the BehaviorRelay used for verification states, delivers only values
     * emitted after a subscriber attaches.
     */
    private class MapStreamsImpl : MapStreams {
        private val rideStateSubject: PublishRelay<RideState> = PublishRelay.create()
        private val booleanSubject: PublishRelay<Boolean> = PublishRelay.create()
        private val unitSubject: PublishRelay<Unit> = PublishRelay.create()

        override fun unitStream(): PublishRelay<Unit> = unitSubject
        override fun rideStateStream(): PublishRelay<RideState> = rideStateSubject
    }

    /**
     * onShopDeeplinkRequested stores a null campaign as an empty string and stores articleId as
     * given.
     */
    data class ShopDeeplinkParams(
        val articleId: String?,
        val campaign: String?
    )

    /**
     * Implemented by the actions property, where every method records a request in
     * DeepLinkRepository instead of acting immediately.
     */
    interface DrawerMenuActions {
        fun onAgeVerificationRequested()
        fun onDriverSupportRequested()
        fun onDriversLicenseRequested()
        fun onIssueReportRequested()
        fun onBillingRequested()
        fun onSupportRequested()
        fun onLinkRequested(voucherCode: String?)
        fun onRideNoticeRequested()
        fun onFeatureFlagRequested()
        fun onShopDeeplinkRequested(params: ShopDeeplinkParams)
        fun onSurveyRequested()
        fun onAlertRequested()
        fun onFineRequested()

        fun onInsuranceRequested()

        fun onDradaLinRequested()

        fun onSafetyHowToRequested()
        fun onPromptRequested()
        fun onReviewRequested()
    }
}
