/*
 * Defines the closed set of navigation requests that the app's screens can emit. Each is a
 * NavigationEvent subtype that a handler can match exhaustively with when. Events that need no
 * data are singleton objects. Events that carry arguments are data classes, which compare by
 * value, or plain classes, which compare by identity. Several objects and classes nest further
 * events, but each nested event extends AppNavigationEvent directly rather than its enclosing
 * type. PostScanAudit is the exception: it is only a NavigationEvent, so it sits outside the
 * sealed hierarchy.
 */
package com.aldenor.app.ui.navigation

import android.net.Uri
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.dto.SwapState
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.model.HelmetUnlockOrigin
import com.aldenor.app.model.ParkingTutorialType
import com.aldenor.app.model.PreselectionResult
import com.aldenor.app.model.Rental
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.batteryswap.hosts.HostItemViewModel
import com.aldenor.app.ui.issuereport.DamageReportingVariant
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.app.ui.map.VehicleCardViewModel
import com.aldenor.app.ui.map.gallaro.loading.GallaRoLoadingModel
import com.aldenor.app.ui.map.gallaro.obneZo.GallaRoObneZoModel.GallaRoObneZo
import com.aldenor.app.ui.webview.WebViewPage
import com.aldenor.shell.model.RideType
import com.aldenor.shell.ui.obnezo.ObneZo
import app.gallaro.loading.EndRideLoadingViewModel
import com.aldenor.ui.navigation.NavigationEvent
import org.joda.time.DateTime

/**
 * Because the class is sealed, a when over an AppNavigationEvent value with no else branch must
 * list every subtype below, and adding a subtype forces each such when to be updated.
 */
sealed class AppNavigationEvent : NavigationEvent {
    /**
     * Objects are singletons, so a handler can match them with a plain branch instead of is, and
     * every use refers to the same instance.
     */
    object OpenMapEvent : AppNavigationEvent()
    object OpenIntroEvent : AppNavigationEvent()
    data class HelmetOnboarding(val helmetUnlockOrigin: HelmetUnlockOrigin) :
        AppNavigationEvent()
    object OpenHelpEvent : AppNavigationEvent()
    object OpenSupportEvent : AppNavigationEvent()
    object OpenSettingsEvent : AppNavigationEvent()

    object OpenLanguageEvent : AppNavigationEvent()
    object OpenAccessibilityEvent : AppNavigationEvent()

    object OpenWalletEvent : AppNavigationEvent()

    object OpenCommunityEvent : AppNavigationEvent()

    object OpenHomeEvent : AppNavigationEvent()
    object OpenTutorialEvent : AppNavigationEvent()
    /** Opens the how-to of the screen that sends it (the battery swap and free swap ride screens). */
    object OpenPrivacyCenterEvent : AppNavigationEvent()
    object OpenNewsEvent : AppNavigationEvent()

    object OpenRidesEvent : AppNavigationEvent()

    object OpenOffersEvent : AppNavigationEvent()
    object OpenPromoEvent : AppNavigationEvent()
    object OpenReferralEvent : AppNavigationEvent()
    object OpenInsuranceEvent : AppNavigationEvent()

    /**
     * WebView is a data class, so two requests for the same WebViewPage are equal. WebViewEvent, a
     * plain class, makes each instance unequal to every other, even for the same string.
     */
    data class WebView(val siteToOpen: WebViewPage) : AppNavigationEvent()
    class WebViewEvent(val siteToOpen: String) : AppNavigationEvent()
    object OpenContactEvent : AppNavigationEvent()

    object OpenProfileEvent : AppNavigationEvent()
    object OpenAboutEvent : AppNavigationEvent()
    object OpenTermsEvent : AppNavigationEvent()
    object OpenPrivacyEvent : AppNavigationEvent()
    object OpenFeedbackEvent : AppNavigationEvent()
    object OpenNewsLetterEvent : AppNavigationEvent()

    data class CheckInbox(val emailAddress: String) : AppNavigationEvent()

    object OpenLegalEvent : AppNavigationEvent()

    object OpenCouponEvent : AppNavigationEvent()

    object OpenGuideEvent : AppNavigationEvent()

    /**
     * These are plain classes, so equality is by reference and two events with identical invoiceId
     * values are still unequal. That matters to any code that drops repeated events by equals.
     */
    class InvoiceDetailsEvent(val invoiceId: String) : AppNavigationEvent()
    class InvoiceShareEvent(val invoiceId: String) : AppNavigationEvent()

    object OpenBillingHistoryEvent : AppNavigationEvent()

    object OpenSafetyEvent : AppNavigationEvent()

    /**
     * swappableVehicle may be null, and showParkWell defaults to false, so SwapBattery(v) and
     * SwapBattery(v, false) are equal.
     */
    data class SwapBattery(
        val swappableVehicle: SwappableVehicle?,
        val showParkWell: Boolean = false
    ) :
        AppNavigationEvent()
    data class AuditPerformed(
        val disableNextButtonTimeout: Int
    ) : AppNavigationEvent()

    object OpenRideHistoryEvent : AppNavigationEvent()
    /**
     * Being a data class, Loading equals another Loading whose state is equal.
     */
    data class Loading(val state: LoadingState) : AppNavigationEvent()
    object OpenLostItemEvent : AppNavigationEvent()
    class BatterySwapEvent(val batterySwap: BatterySwap) : AppNavigationEvent()
    object OpenPaymentEvent : AppNavigationEvent()

    object OpenRefundEvent : AppNavigationEvent()

    class BatterySwapDetailEvent(val batterySwap: BatterySwap) : AppNavigationEvent()

    /**
     * preScanning and the nullable vehicle both take part in equals, hashCode and copy, as with
     * every data class in this hierarchy.
     */
    data class SwapAbortedWithRetry(val preScanning: Boolean, val vehicle: Vehicle?) :
        AppNavigationEvent()

    object OpenReceiptEvent : AppNavigationEvent()

    object OpenNotificationsEvent : AppNavigationEvent()
    class BatterySwapInfoEvent(val batterySwap: BatterySwap) : AppNavigationEvent()
    data class NoBatteryToSwap(val swappableVehicle: SwappableVehicle) : AppNavigationEvent()

    /**
     * OpenDefaultDetailEvent is nested inside OpenDefaultEvent only by name. It extends
     * AppNavigationEvent, so it is written
     * AppNavigationEvent.OpenDefaultEvent.OpenDefaultDetailEvent and is not an instance of
     * OpenDefaultEvent.
     */
    object OpenDefaultEvent : AppNavigationEvent() {
        object OpenDefaultDetailEvent : AppNavigationEvent()
    }
    /**
     * The nested events are separate AppNavigationEvent subtypes, so a branch for is
     * IssueReportEvent matches none of them and each needs its own branch.
     */
    class IssueReportEvent(val code: Int, val entryPoint: IssueReportEntryPoint) :
        AppNavigationEvent() {
        object IssueReportOpenEvent : AppNavigationEvent()
        /**
         * Takes the same two fields as its enclosing class and as IssueReportEntryEvent further
         * down. All three are still distinct types, so only the type tells a handler which one was
         * sent.
         */
        class IssueReportEntryDetailEvent(val code: Int, val entryPoint: IssueReportEntryPoint) :
            AppNavigationEvent()
        object IssueReportBackEvent : AppNavigationEvent()
        object IssueReportCloseEvent : AppNavigationEvent()
        object IssueReportDoneEvent : AppNavigationEvent()
    }

    object OpenRootEvent : AppNavigationEvent() {
        object OpenRootDetailEvent : AppNavigationEvent()
    }

    object OpenCardEvent : AppNavigationEvent()

    /**
     * Both nested objects extend AppNavigationEvent rather than OpenSectionEvent, so handling the
     * parent does not cover the back or detail events.
     */
    object OpenSectionEvent : AppNavigationEvent() {
        object OpenSectionBackEvent : AppNavigationEvent()

        object OpenSectionDetailEvent : AppNavigationEvent()
    }

    object OpenQrEvent : AppNavigationEvent()
    class IssueReportEntryEvent(val code: Int, val entryPoint: IssueReportEntryPoint) :
        AppNavigationEvent()
    object OpenBikeLockEvent : AppNavigationEvent()
    object OpenVerificationEvent : AppNavigationEvent()

    object FlagEvent: AppNavigationEvent()
    /**
     * Carries the android.net.Uri exactly as given; the class adds no parsing or checking of it.
     */
    class AddressUriEvent(val addressUri: Uri) : AppNavigationEvent()
    class SwappableVehicleEvent(val swappableVehicle: SwappableVehicle?) : AppNavigationEvent()
    object OpenScooterEvent : AppNavigationEvent()

    object OpenRoutesEvent: AppNavigationEvent()

    /** The radar link: the radar's home opens. */
    object OpenRadarEvent : AppNavigationEvent()

    data class EjectionFailure(val isFreeSwap: Boolean) : AppNavigationEvent()

    /**
     * Has the same three fields as OpenFreeSwapRideOnboarding among the map events. The two are
     * different types, so matching field values never make them equal, and each needs its own
     * branch.
     */
    data class FreeSwappingOnBoarding(
        val hostId: String,
        val incentives: List<BatterySwapIncentive>,
        val vehicle: Vehicle
    ) : AppNavigationEvent()

    data class HowToFreeSwapRide(
        val vehicle: Vehicle,
        val host: HostItemViewModel
    ) : AppNavigationEvent()

    // Implements NavigationEvent directly instead of extending AppNavigationEvent
    data class PostScanAudit(val swapState: SwapState) : NavigationEvent

    object OpenWaitlistEvent : AppNavigationEvent()

    object OpenDeviceEvent : AppNavigationEvent()

    /**
     * Both values are plain Ints, and this class checks no range for either.
     */
    data class VehicleTorreTixVariant2(
        val vehicleCode: Int,
        val happinessValue: Int
    ) : AppNavigationEvent()

    data class ThankYouFragment(
        val ratingSelection: Int,
        val variant: DamageReportingVariant
    ) : AppNavigationEvent()

    /**
     * The three article classes each take only an articleId and differ by type alone.
     */
    class ArticleEvent(val articleId: String) : AppNavigationEvent()
    class ArticleShareEvent(val articleId: String) : AppNavigationEvent()
    class ArticleReadEvent(val articleId: String) : AppNavigationEvent()

    object OpenSurveyEvent : AppNavigationEvent()

    object OpenChatEvent : AppNavigationEvent()

    class WebViewSurvey(val title: String, val url: String) : AppNavigationEvent()
    /**
     * Holds a Joda-Time DateTime, which carries its own time zone, so the handler receives the end
     * moment together with its zone.
     */
    class RentalEndDateEvent(val endDate: DateTime) : AppNavigationEvent()

    class TitleMessageEvent(val title: String, val message: String) : AppNavigationEvent()

    /**
     * The default is false, so AccountDetails() requests the screen without the
     * successful-verification snackbar.
     */
    data class AccountDetails(val showSuccessfulVerificationSnackbar: Boolean = false) :
        AppNavigationEvent()

    object OpenAppStoreEvent: AppNavigationEvent()

    class RentalVehicleEvent(val rental: Rental, val vehicle: Vehicle?) : AppNavigationEvent()
    data class PaymentType(val type: String) : AppNavigationEvent()
    class PaymentMethodEvent(val paymentMethodId: String) : AppNavigationEvent()
    class RentalVehicleDetailsEvent(val rental: Rental, val vehicle: Vehicle?) :
        AppNavigationEvent()

    /**
     * FlagClearEvent, ToggleFlagEvent, SetFlagEvent, FlagResetEvent, SwitchFlagEvent,
     * FlagSelectedEvent and FlagUpdatedEvent each carry one Boolean, so only their type tells the
     * handler which action is meant. As plain classes, two instances with the same flag are not
     * equal.
     */
    class FlagClearEvent(val flag: Boolean) : AppNavigationEvent()

    data class GallaRoLoadingScreen(val loadingScreen: GallaRoLoadingModel.GallaRoLoadingScreen) : AppNavigationEvent()

    class GallaRoObneZoEvent(val obneZo: GallaRoObneZo): AppNavigationEvent()

    class PhoneCallEvent(val phoneNumber: String): AppNavigationEvent()

    /**
     * The default of false lets ToggleFlagEvent() be built with no argument; the same holds for
     * SetFlagEvent, FlagResetEvent and SwitchFlagEvent below.
     */
    class ToggleFlagEvent(val flag: Boolean = false) : AppNavigationEvent()
    object DismissEvent : AppNavigationEvent()
    object BackEvent : AppNavigationEvent()

    object CloseNavigationEvent : AppNavigationEvent()

    object RefreshEvent : AppNavigationEvent()
    object ReloadEvent : AppNavigationEvent()

    object OpenHelmetEvent : AppNavigationEvent()
    object OpenBillingEvent : AppNavigationEvent()
    object OpenDemoEvent : AppNavigationEvent()

    class SetFlagEvent(val flag: Boolean = false) : AppNavigationEvent()
    class FlagResetEvent(val flag: Boolean = false) : AppNavigationEvent()
    class SwitchFlagEvent(val flag: Boolean = false) : AppNavigationEvent()

    /**
     * isEndRide defaults to false, so HowToRide() and HowToRide(false) are equal.
     */
    data class HowToRide(val isEndRide: Boolean = false) : AppNavigationEvent()
    data class EndRideConfirmation(val rideType: RideType) : AppNavigationEvent()
    /**
     * preselectionResult may be null, so a handler must cope with an event that carries no result.
     */
    data class PreselectionResultEvent(val preselectionResult: PreselectionResult?) :
        AppNavigationEvent()
    class FlagSelectedEvent(val flag: Boolean) : AppNavigationEvent()
    class ParkingTutorialEvent(val parkingTutorialType: ParkingTutorialType) :
        AppNavigationEvent()

    class FlagUpdatedEvent(val flag: Boolean) : AppNavigationEvent()

    // The map screen's events (MapFragment)
    object OpenOnboarding : AppNavigationEvent()
    data class OpenFreeSwapRideOnboarding(
        val hostId: String,
        val incentives: List<BatterySwapIncentive>,
        val vehicle: Vehicle
    ) : AppNavigationEvent()
    object OpenRegistration : AppNavigationEvent()
    object StartRouteNavigation : AppNavigationEvent()
    /**
     * Both rental and vehicle are required here, unlike RentalVehicleEvent and
     * RentalVehicleDetailsEvent, whose vehicle may be null.
     */
    data class OpenRideSummary(val rental: Rental, val vehicle: Vehicle) : AppNavigationEvent()
    data class OpenParkingPhoto(val rental: Rental, val vehicle: Vehicle) : AppNavigationEvent()
    /**
     * passId and origin are both plain Strings, so the compiler cannot catch them being swapped at
     * a call site.
     */
    data class OpenPassDetails(val passId: String, val origin: String) : AppNavigationEvent()
    data class OpenReferral(val code: String) : AppNavigationEvent()
    object OpenRidePreferences : AppNavigationEvent()
    object OpenShop : AppNavigationEvent()
    data class ShowWalletInfo(val title: String, val message: String) : AppNavigationEvent()
    object OpenUnpaidInvoice : AppNavigationEvent()
    data class OpenDocumentVerification(val isFromVehicleCard: Boolean) : AppNavigationEvent()
    /**
     * ShowObneZo takes the shell module's ObneZo, while GallaRoObneZoEvent takes GallaRoObneZo, so
     * the two events are not interchangeable.
     */
    data class ShowObneZo(val obneZo: ObneZo) : AppNavigationEvent()
    object ShowHelmetNotification : AppNavigationEvent()
    /**
     * ShowGallaRoLoading wraps EndRideLoadingViewModel.Loading, whereas GallaRoLoadingScreen above
     * wraps GallaRoLoadingModel.GallaRoLoadingScreen, so each needs its own type at the call site.
     */
    data class ShowGallaRoLoading(val loadingScreen: EndRideLoadingViewModel.Loading) : AppNavigationEvent()
    data class ShowEndRideConfirmation(val rentalType: VehicleCardViewModel.RentalType) : AppNavigationEvent()
    data class ShowPauseRideConfirmation(val isRidePaused: Boolean) : AppNavigationEvent()
    object ShowSafetyHowTo : AppNavigationEvent()
}
