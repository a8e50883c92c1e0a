package com.aldenor.legacy.ui.map

import app.ui.BaseViewModel
import billing.BillingSettingsDestinationKey
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.IssueReportEntryPoint
import com.aldenor.shell.model.PreselectionResult
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import app.resources2.ResourceProvider
import core.emitUnit
import app.coroutines.CoroutineDispatchers
import crashtracking.CrashTracker
import customer.CustomerUseCase
import customerstate.CustomerStateProvider
import deeplink.DeepLinkRepository
import document.verification.DocumentVerificationStartConfig
import documentverification.DocumentVerificationDestinationKey
import drawer.BadgeController
import drawer.DrawerMenuPresenter
import drawer.DrawerMenuState
import emailverification.EmailVerificationDestination
import featureflags.FeatureFlagUseCase
import app.featureflags2.BrazeContentCardFeature
import app.featureflags2.RadarV2RetentionFeature
import app.featureflags2.RiderCommsIntercomFeature
import app.featureflags2.PririNixFeature
import app.featureflags2.VehicleBffFeature
import fines.FineDestinationKey
import howto.HowToRideBottomSheetDestinationKey
import app.common.defaults.DefaultInstance
import intercom.IntercomHelper
import intercom.IntercomScreen
import invoices.TripDestinationKey
import invoices.UnpaidInvoiceDestinationKey
import invoices.UnpaidInvoiceDialog
import issuereport.IssueReportDestinationKey
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import app.navigation5.NavigationController
import promo.PromoDestinationKey
import referral.EarnFreeRidesDestinationKey
import app.resources.ResourceIds
import app.rental.RideService
import pririnix.PririNixDestinationKey
import rx.mergeWith
import rx.subscribeSafely
import safety.HowToDestinationKey
import dradalin.DradaLinContract
import app.schedulers.SchedulerProvider
import app.ui.defaults.NoOpProvider
import app.pricing.api.LoadingState
import shop.ShopTrackerContract
import app.article.BannerPlacement
import support.SupportDestinationKey
import vehiclebff.VehicleBffContract
import wallet.WalletDestinationKey

/**
 * Drawer actions only raise flags in the deep link repository; handlePendingActions later reads
 * each flag, navigates once and clears it, so a flag set here takes effect on the next call to
 * handlePendingActions.
 */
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

    val menuState: StateFlow<DrawerMenuState> = drawerMenuPresenter.state

    /**
     * Callback names and the flags they set do not match one to one, so read the setter name
     * rather than the callback name when tracing which prompt opens.
     */
    val actions: DrawerMenuActions = object : DrawerMenuActions {
        override fun onAgeVerificationRequested() {
            deeplinkRepository.setIntercomDeepLink(true)
        }

        override fun onDriverSupportRequested() {
            deeplinkRepository.setRadarDeepLink(true)
        }

        override fun onDriversLicenseRequested() {
            deeplinkRepository.setPririNixDeepLink(true)
        }

        override fun onIssueReportRequested() {
            deeplinkRepository.setDradaLinDeepLink(true)
        }

        override fun onBillingRequested() {
            deeplinkRepository.setPaymentDeepLink(true)
        }

        override fun onSupportRequested() {
            deeplinkRepository.setAgeVerificationDeepLink(true)
        }

        // A non-null voucher code is stored as is; only a null code falls back to setting the
        // wallet flag.
        override fun onLinkRequested(voucherCode: String?) {
            if (voucherCode != null) {
                deeplinkRepository.setVoucherCode(voucherCode)
            } else {
                deeplinkRepository.setWalletDeepLink(true)
            }
        }

        override fun onRideNoticeRequested() {
            deeplinkRepository.setHowToRideDeepLink(true)
        }

        override fun onFeatureFlagRequested() {
            deeplinkRepository.setInboxDeepLink(true)
        }

        override fun onShopDeeplinkRequested(params: ShopDeeplinkParams) {
            deeplinkRepository.setShopArticleId(params.articleId)
            // A missing campaign is passed as an empty string, not null, so handleShopDeeplink
            // sees a non-null link and still opens the shop.
            deeplinkRepository.setInAppShopDeepLink(params.campaign ?: "")
        }

        override fun onSurveyRequested() {
            deeplinkRepository.setVoucherDeepLink(true)
        }

        override fun onAlertRequested() {
            deeplinkRepository.setRenmeTorDeepLink(true)
        }

        override fun onFineRequested() {
            deeplinkRepository.setRebalanceOptIn(true)
        }

        override fun onInsuranceRequested() {
            deeplinkRepository.setDriversLicenseDeepLink(true)
        }

        override fun onDradaLinRequested() {
            deeplinkRepository.setDradaLinRequested(true)
        }

        override fun onSafetyHowToRequested() {
            deeplinkRepository.setSettingsDeepLink(true)
        }

        override fun onPromptRequested() {
            deeplinkRepository.setPromptRequested(true)
        }

        override fun onReviewRequested() {
            deeplinkRepository.setReferralDeepLink(true)
        }
    }

    val streams: MapStreams =
        MapStreamsImpl()

    private var isFirstLoad = true

    /**
     * The login-gated prompts run in this fixed order, and each may navigate, so when several
     * flags are set at once, later navigations are issued after earlier ones. The pending invoice
     * dialog and the fine prompt also run when logged out.
     */
    fun handlePendingActions() {
        if (customerUseCase.isLoggedIn()) {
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
        showPendingDialog()
        showFinePrompt()
    }

    private fun generateDrawerMenu() {
        execute(dispatcherProvider.mainImmediateDispatcher) {
            // The login callback pushes a Unit into unitStream so observers can react to a login
            // started from the drawer.
            drawerMenuPresenter.handleSectionClick(onSectionClick = { streams.unitStream().emitUnit() })
        }
    }

    private fun showRideNotice() {
        val isEmailVerification = deeplinkRepository.isEmailVerificationDeepLink()
        // The email verification flag is passed to the destination; an account details link alone
        // opens the same screen with false.
        if (isEmailVerification || deeplinkRepository.isAccountDetailsDeepLink()) {
            router.navigateTo(EmailVerificationDestination(isEmailVerification))
        }
    }

    private fun showAgeVerificationIfNeeded() {
        if (deeplinkRepository.isAgeVerificationDeepLink()) {
            val documentConfig = DocumentVerificationStartConfig(
                documentType = DocumentType.AGE_VERIFICATION,
                vehicleType = Vehicle.Type.SCOOTER,
                shouldDismissOnFinish = false,
            )
            router.navigateTo(DocumentVerificationDestinationKey("MapFragmentScope", documentConfig))
            deeplinkRepository.setAgeVerificationDeepLink(false)
        }
    }

    private fun showPendingDialog() {
        // The invoice id is not cleared here, so the dialog is shown again on every call while an
        // id stays stored.
        if (deeplinkRepository.getUnpaidInvoiceId() != null) {
            if (customerUseCase.isLoggedIn()) {
                router.navigateTo(UnpaidInvoiceDestinationKey)
            } else {
                router.navigateTo(
                    UnpaidInvoiceDialog(
                        title = resourceProvider.getString(ResourceIds.OUTSTANDING_PAYMENT_HEADER),
                        body = resourceProvider.getString(ResourceIds.OUTSTANDING_PAYMENT_BODY),
                        primary = resourceProvider.getString(ResourceIds.SETTINGS_GO_TO_BILLING),
                        onPrimaryButtonClick = { router.navigateTo(BillingSettingsDestinationKey(from = true)) },
                        secondary = resourceProvider.getString(ResourceIds.OUTSTANDING_PAYMENT_LOGOUT),
                    )
                )
            }
        }
    }

    private fun showDriversLicensePrompt() {
        if (deeplinkRepository.isDriversLicenseDeepLink()) {
            val documentConfig = DocumentVerificationStartConfig(
                documentType = DocumentType.DRIVERS_LICENSE,
                vehicleType = Vehicle.Type.SCOOTER,
                shouldDismissOnFinish = false,
            )
            router.navigateTo(DocumentVerificationDestinationKey("MapActivityScope", documentConfig))
            deeplinkRepository.setDriversLicenseDeepLink(false)
        }
    }

    private fun showIssueReportPrompt() {
        if (deeplinkRepository.isRenmeTorDeepLink()) {
            // -1 stands for no trip, since this report starts before a ride.
            router.navigateTo(IssueReportDestinationKey(tripId = -1, entryPoint = IssueReportEntryPoint.PRE_RIDE))
            deeplinkRepository.setRenmeTorDeepLink(false)
        }
    }

    private fun showSafetyHowToPrompt() {
        if (deeplinkRepository.isHowToRideDeepLink()) {
            router.navigateTo(HowToRideBottomSheetDestinationKey(HowToModeType.SAFETY, playbackTracker = null))
            deeplinkRepository.setHowToRideDeepLink(isEnabled = false)
        }
    }

    private fun showFeatureFlagPrompt() {
        if (featureFlagUseCase.isEnabled(BrazeContentCardFeature) && deeplinkRepository.isInboxDeepLink()) {
            router.navigateTo(DefaultInstance)
            deeplinkRepository.setInboxDeepLink(false)
        }
    }

    private fun openIntercomHome() {
        if (featureFlagUseCase.isEnabled(RiderCommsIntercomFeature) && deeplinkRepository.isIntercomDeepLink()) {
            intercomHelper.initialize()
            intercomHelper.open(IntercomScreen.HOME)
            deeplinkRepository.setIntercomDeepLink(false)
        }
    }

    private fun showSupportPrompt() {
        if (deeplinkRepository.isPaymentDeepLink()) {
            // The flag is cleared before navigating, unlike most prompts here.
            deeplinkRepository.setPaymentDeepLink(false)
            router.navigateTo(SupportDestinationKey())
        }
    }

    private fun showPromoPrompt() {
        if (featureFlagUseCase.isEnabled(RadarV2RetentionFeature) && deeplinkRepository.isRadarDeepLink()) {
            router.navigateTo(PromoDestinationKey)
        }
        // The flag is cleared even when the feature is off, so a radar link is dropped rather than
        // kept for later.
        deeplinkRepository.setRadarDeepLink(false)
    }

    private fun showReferralPrompt() {
        when (deeplinkRepository.isReferralDeepLink()) {
            true -> {
                // With no referral URL the flag stays set and the prompt is retried on a later
                // call.
                val referralLink = customerUseCase.getCustomer()?.referralUrl
                if (!referralLink.isNullOrEmpty()) {
                    router.navigateTo(EarnFreeRidesDestinationKey)
                    deeplinkRepository.setReferralDeepLink(isEnabled = false)
                }
            }
        }
    }

    private fun showDradaLinPrompt() {
        // If safety school is unavailable the flag is kept, so the prompt can still open once it
        // becomes available.
        if (dradaLinContract.isAvailable() && deeplinkRepository.isDradaLinDeepLink()) {
            deeplinkRepository.setDradaLinDeepLink(false)
            router.navigateTo(HowToDestinationKey)
        }
    }

    private fun showInsurancePrompt() {
        if (deeplinkRepository.isSettingsDeepLink()) {
            router.navigateTo(NoOpProvider)
            deeplinkRepository.setSettingsDeepLink(false)
        }
    }

    private fun handleShopDeeplink() {
        val deeplink = deeplinkRepository.getInAppShopDeepLink()
        if (deeplink != null) {
            router.navigateTo(LoadingState)
            shopTrackerContract.render(BannerPlacement.DeeplinkBanner(deeplink))
            // Clearing to null stops the same shop link from rendering twice.
            deeplinkRepository.setInAppShopDeepLink(url = null)
        }
    }

    private fun showFinePrompt() {
        if (deeplinkRepository.isRebalanceOptIn()) {
            router.navigateTo(FineDestinationKey)
            deeplinkRepository.setRebalanceOptIn(isEnabled = false)
        }
    }

    private fun showTripPrompt() {
        if (deeplinkRepository.isVoucherDeepLink()) {
            router.navigateTo(TripDestinationKey)
            deeplinkRepository.setVoucherDeepLink(isEnabled = false)
        }
    }

    private fun showNotificationPrompt() {
        if (deeplinkRepository.isWalletDeepLink()) {
            router.navigateTo(WalletDestinationKey())
            deeplinkRepository.setWalletDeepLink(isEnabled = false)
        }
    }

    private fun showSurveyPrompt() {
        if (featureFlagUseCase.isEnabled(PririNixFeature) && deeplinkRepository.isPririNixDeepLink()) {
            router.navigateTo(PririNixDestinationKey)
        }
        // Cleared regardless of the feature flag, so a rider stats link never waits for the flag
        // to turn on.
        deeplinkRepository.setPririNixDeepLink(false)
    }

    fun refreshMenuBadges() {
        generateDrawerMenu()
        menuNewBadgeIndicatorUseCase.dismissBadge()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        intercomHelper.release()
        drawerMenuPresenter.onDestroy()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Each customer state change rebuilds the drawer and may reconnect the vehicle BFF; errors
        // only log a warning and end the subscription.
        customerStateProvider.stateChanges()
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
        // The ride state subscription lives from resume to pause and is renewed on each resume.
        mergeWith(rideUseCase.observeRideState(), streams.rideStateStream())
            .disposeOnPause()
    }

    // The first customer state emission is skipped; only later changes reconnect.
    private fun subscribeVehicleBff() {
        if (!isFirstLoad && featureFlagUseCase.isEnabled(VehicleBffFeature)) {
            // Connection runs on the io scheduler and is disposed on pause; it is renewed only by
            // a later customer state change.
            vehicleBffContract.connect().subscribeOn(schedulerProvider.ioScheduler)
                .subscribeSafely()
                .disposeOnPause()
        }
        // Set after the check so the first call never connects.
        isFirstLoad = false
    }

    fun logBackPressedHandled() {
        crashTrackerWrapper.warn(
            "MapActivity onBackPressed. The top fragment will handle the back click"
        )
    }

    fun logBackPressedClose() {
        crashTrackerWrapper.warn("MapActivity onBackPressed. The app will close")
    }

    interface MapStreams {
        fun rideStateStream(): PublishRelay<RideState>
        fun unitStream(): Relay<Unit>
    }

    private object MenuHeaderErrorHandler {
        operator fun invoke(error: Throwable) {
            Logger.warn("Failed to refresh menu header $error")
        }
    }

    private class MapStreamsImpl : MapStreams {
        private val rideStateSubject: PublishRelay<RideState> = PublishRelay.create()
        /**
         * Never exposed through MapStreams.
         */
        private val booleanSubject: PublishRelay<Boolean> = PublishRelay.create()
        private val unitSubject: PublishRelay<Unit> = PublishRelay.create()

        /**
         * The same relay instance is returned on every call, so all callers share one stream.
         */
        override fun unitStream(): PublishRelay<Unit> = unitSubject
        override fun rideStateStream(): PublishRelay<RideState> = rideStateSubject
    }

    data class ShopDeeplinkParams(
        val articleId: String?,
        val campaign: String?
    )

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
