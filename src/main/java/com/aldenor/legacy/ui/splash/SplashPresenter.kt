/*
 * Drives the splash screen's launch. It waits for customer, payment, onboarding, configuration,
 * preselection, dynamic-link and force-update sources, plus three view-fed relays, and merges them
 * into one LaunchParameters. It then routes to a screen and to any deep-link target. Optimizely
 * events push a season into seasonConfigSubject and pick a static or dynamic splash, and
 * launchWhenOptimizelyReady starts the launch sequence from those same events. The stored deep
 * link is read only when a sequence builds its preselection, so setDeepLink must run first; any
 * error in the merged chain ends in handleLaunchErrorStep.
 */
package com.aldenor.legacy.ui.splash

import app.analytics.DeeplinkAnalytics
import app.analytics.RideAnalyticsTracker
import android.content.Intent
import android.net.Uri
import appversion.AppVersionInfo
import app.contract.ScreenContract
import app.lifecycle.AppStartState
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.legacy.datasource.RideHistoryDataSource
import com.aldenor.shell.exception.CustomerDoesNotExistException
import com.aldenor.shell.model.PreselectionResult
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.shell.network.api.dto.NetworkError
import app.config2.ConfigurationRefresher
import customer.CustomerUseCase
import deeplink.DeepLinkActions
import defaults.DefaultProvider
import featureflags.FeatureFlagUseCase
import app.featureflags2.SignupMapNewEntryPointFeature
import app.featureflags2.SplashScreenAnimationFeature
import app.common.AvailabilityChecker
import gms.DynamicLinkDataWrapper
import gms.FirebaseDynamicLinksWrapper
import app.common.PlayServicesStatus
import app.ride.nav.Trigger
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import launch.LaunchDestination
import app.location.UserLocationRepository
import logging.Logger
import app.navigation5.NavigationController
import onboarding.OnboardingContract
import optimizely.OptimizelyEvent
import parsing.toIntOrMinusOne
import payment.PaymentMethodUseCase
import permissions.LocationScreen
import radar.ConfigStore
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import resources.emitUnit
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.core.DefaultCallback
import seasonal.Season
import seasonal.SeasonConfigProvider
import splashstate.RideState
import startup.StartupType
import tracking.AppLoadingTimeTracker
import app.ride.EntryPointExperiment
import usecase.PushNotificationUseCase
import app.ride.ShutdownFlagSource
import app.ride.VehicleSettingsStorage
import app.result.SharedPreferencesManager
import util.subscribeSafely
import app.vehiclemap.VehicleRepository
import app.ui.ErrorViewModel

/**
 * resourceProvider is not kept as a field; it only goes to ErrorViewModel. The mutable state is
 * launchStartMillis, deepLink, seasonConfigSubject and the two signal holders.
 */
class SplashPresenter(
    private val onboardingContract: OnboardingContract,
    private val onboardingUseCase: VehicleSettingsStorage,
    private val customerUseCase: CustomerUseCase,
    private val configurationUseCase: ConfigurationRefresher,
    private val historyDataSource: RideHistoryDataSource,
    private val updateCheckUseCase: ShutdownFlagSource,
    private val unpaidInvoiceContract: Trigger,
    private val vehicleContract: VehicleRepository,
    private val usageTracker: RideAnalyticsTracker,
    private val deepLinkingTracker: DeeplinkAnalytics,
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val pushNotificationUseCase: PushNotificationUseCase,
    private val appFirstEntryPointUseCase: EntryPointExperiment,
    private val schedulerProvider: SchedulerProvider,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val appLoadingTimeTracker: AppLoadingTimeTracker,
    private val firebaseDynamicLinksWrapper: FirebaseDynamicLinksWrapper,
    private val deepLinkUseCase: DeepLinkActions,
    private val rideUseCase: RideService,
    private val appStartupTypeProvider: ScreenContract,
    private val appStartupTypeDelegate: AppStartState,
    private val appConfigProvider: AppVersionInfo,
    private val playServicesAvailabilityDataSource: AvailabilityChecker,
    private val getSeasonalSplashConfigUseCase: SeasonConfigProvider,
    private val locationUseCase: UserLocationRepository,
    private val permissionsContract: LocationScreen,
    private val sharedPreferencesManager: SharedPreferencesManager,
    resourceProvider: ResourceProvider,
    private val router: NavigationController,
    private val radarTrackerContract: ConfigStore
) : ErrorViewModel(resourceProvider) {

    // A parsed vehicle deep link. vehicleCode goes through toIntOrMinusOne for the lookup,
    // vehicleId and vehicleCode both go to the tracker, and provider becomes the External
    // selection type.
    class VehicleDeepLink(
        val vehicleId: String,
        val vehicleCode: String,
        val provider: String
    )

    // Everything the launch routing needs. The zip in startLaunchSequence fills the signed-in,
    // map, preselection, dynamic-link and force-update fields. The tier flags and deepLinkUri are
    // added later through copy as each extra source emits.
    data class LaunchParameters(
        val isCustomerSignedIn: Boolean,
        val shouldLaunchMap: Boolean = true,
        val isMyTierWasLastOpen: Boolean = false,
        val isComingFromMyTier: Boolean = false,
        val preselectionResult: PreselectionResult = PreselectionResult(),
        val deepLinkUri: DeepLinkUri? = null,
        val dynamicLinkDataWrapper: DynamicLinkDataWrapper? = null,
        val isForceUpdateRequired: Boolean = false,
    )

    // Overwritten at the start of every launch run and read by trackLaunchDuration, so the
    // measured time starts from the most recent run.
    private var launchStartMillis = 0L
    // Written only by setDeepLink and read when startLaunchSequence calls resolvePreselection.
    // Null means no vehicle preselection and a null attribution.
    private var deepLink: String? = null

    companion object

    // View-fed inputs that are zipped into the launch chain, so each must hold a value before a
    // run emits.
    val signals: SplashSignals = SplashSignalsImpl()
    // Outputs for the view: the chosen splash variant, and a unit signal sent when launch fails
    // but a saved vehicle exists.
    val navigationSignals: SplashNavigationSignals = SplashNavigationSignalsImpl()

    // Starts with no value, so routeSplashDestination reads null here until an Optimizely event
    // has pushed a season.
    val seasonConfigSubject: BehaviorRelay<Season> = BehaviorRelay.create()

    // Turns the stored deep-link string into a one-item preselection source. Only a parsed code
    // other than "unknown" triggers a vehicle lookup. A null link, an "unknown" code, or an
    // UnsupportedOperationException thrown while parsing or tracking all yield
    // PreselectionResult(null, null).
    fun resolvePreselection(deeplink: String?): Observable<PreselectionResult> {
        return when {
            deeplink != null -> {
                try {
                    val deepLink = parseDeepLink(deeplink)
                    // Attribution and the opened event are recorded before the code check, so an
                    // "unknown" code still counts as opened.
                    deepLinkingTracker.setAttribution(deepLink.provider)
                    deepLinkingTracker.trackDeeplinkOpened(deepLink.vehicleId, deepLink.vehicleCode)
                    when (deepLink.vehicleCode) {
                        "unknown" -> Observable.just(PreselectionResult(null, null))
                        else -> resolveVehicleSelection(Observable.just(deepLink))
                    }
                } catch (e: UnsupportedOperationException) {
                    Logger.error(e)
                    Observable.just(PreselectionResult(null, null))
                }
            }
            else -> {
                deepLinkingTracker.setAttribution(null)
                Observable.just(PreselectionResult(null, null))
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        unpaidInvoiceContract.checkUnpaidInvoices()
    }

    fun startLaunchTimer() = appLoadingTimeTracker.start()
    fun stopLaunchTimer() = appLoadingTimeTracker.stop()
    fun recordLaunchTime(durationMs: Long) = appLoadingTimeTracker.record(durationMs)
    fun resetAppStartupType() = appStartupTypeDelegate.markHot()

    // Also used by resolveLaunchDestination to allow PreselectionReady when the map is not
    // launched.
    fun isSplashFeatureEnabled(): Boolean =
        featureFlagUseCase.isEnabled(SignupMapNewEntryPointFeature)

    // Builds and subscribes one launch run, tied to destroy. onNewIntent and every event in
    // launchWhenOptimizelyReady each create a separate run, and each run navigates on its own.
    private fun startLaunchSequence(intent: Intent) {
        launchStartMillis = System.currentTimeMillis()
        // A missing customer counts as signed out (false) instead of failing the zip; any other
        // error still reaches handleLaunchErrorStep.
        val signedInSource = customerUseCase.observeSignedIn()
            .onErrorResumeNext(::resumeIfCustomerNotFound)
        // Payment and configuration results are ignored in the zip. They only gate the launch
        // until they emit, and an error from either aborts the run.
        val paymentObservable = paymentMethodUseCase.getPaymentMethods().toObservable()
        val onboardingObservable = onboardingUseCase.showOnboarding().toObservable()
        val onboardingVisible = onboardingContract.onboardingVisible
        val configObservable = configurationUseCase.refresh().toObservable()
        val preselectionSource = resolvePreselection(deepLink)
        val dynamicLinkSource = firebaseDynamicLinksWrapper.getDynamicLink(intent)
        val forceUpdateSource = updateCheckUseCase.isForceUpdateRequired().toObservable()

        // zip pairs the first item of every source, so parameters are built only after all eight
        // have emitted; an error from any source errors the whole chain.
        val paramsObservable = Observables.zip(
            signedInSource,
            paymentObservable,
            onboardingObservable,
            onboardingVisible,
            configObservable,
            preselectionSource,
            dynamicLinkSource,
            forceUpdateSource
        ) { isCustomerSignedIn, _, showOnboarding,
            isOnboardingVisible, _, preselectionResult,
            dynamicLinkWrapper, isForceUpdateRequired ->
            if (isCustomerSignedIn.not()) appFirstEntryPointUseCase.onSignedOutLaunch()
            // Any one of four conditions launches the map. Example: signed out, onboarding not
            // visible, not the map entry point and showOnboarding false gives false; being signed
            // in alone makes it true.
            val shouldLaunchMap =
                isOnboardingVisible || appFirstEntryPointUseCase.isMapEntryPoint() || isCustomerSignedIn || showOnboarding
            LaunchParameters(
                isCustomerSignedIn = isCustomerSignedIn,
                shouldLaunchMap = shouldLaunchMap,
                preselectionResult = preselectionResult,
                dynamicLinkDataWrapper = dynamicLinkWrapper,
                isForceUpdateRequired = isForceUpdateRequired,
            )
        }

        // Each further zip waits for one more item: the last-open flag, then the three view
        // relays. The relays replay their latest value, so a value pushed before this subscription
        // still counts, but a run stalls until the view has pushed a flag, a DeepLinkUri and a
        // completion unit.
        val flagSource = paramsObservable
            .zipWith(historyDataSource.wasMyTierLastOpen().toObservable()) { params, isMyTierLast ->
                params.copy(isMyTierWasLastOpen = isMyTierLast)
            }
            .zipWith(signals.observeFlags) { params, isComingFromMyTier ->
                params.copy(isComingFromMyTier = isComingFromMyTier)
            }
            .zipWith(signals.observeDeepLinks) { params, deepLinkUri ->
                params.copy(deepLinkUri = deepLinkUri)
            }
            .zipWith(signals.observeCompletion) { params, _ -> params }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())

        // Work subscribes on io and results arrive on main. Load time is tracked first, then the
        // dynamic link is routed before the main navigation.
        disposeOnDestroy(
            flagSource.subscribe(
                { params ->
                    trackLaunchDuration()
                    handleDynamicLinkStep(params)
                    handleLaunchParametersStep(params)
                },
                { throwable -> handleLaunchErrorStep(throwable) }
            )
        )
    }

    // Fetches location only for its side effects; the result and any error are discarded.
    fun observeUserLocation() {
        disposeOnDestroy(
            locationUseCase.fetchLocation().subscribe(
                { },
                { }
            )
        )
    }

    // For each deep link this always yields one PreselectionResult: the selection when the vehicle
    // is rentable, otherwise the vehicleUnavailable message. A vehicle that is not rentable, a
    // failed lookup and an empty lookup all give that message. Failures are tracked as not found
    // and logged, while empty results are neither tracked nor logged.
    fun resolveVehicleSelection(
        source: Observable<VehicleDeepLink>
    ): Observable<PreselectionResult> {
        return source.flatMapMaybe { deepLinkVehicle ->
            vehicleContract.getVehicle(deepLinkVehicle.vehicleCode.toIntOrMinusOne())
                .map { vehicle ->
                    SelectedVehicle(
                        id = vehicle.id,
                        code = vehicle.code,
                        type = VehicleSelectionType.External(deepLinkVehicle.provider),
                        vehicle = vehicle
                    )
                }
                .map { selection ->
                    if (selection.vehicle.isRentable) {
                        PreselectionResult(selection, null)
                    } else {
                        deepLinkingTracker.trackVehicleNotRentable(deepLinkVehicle.vehicleId, deepLinkVehicle.vehicleCode)
                        PreselectionResult(null, ResourceIds.vehicleUnavailable)
                    }
                }
                .doOnError { throwable ->
                    deepLinkingTracker.trackVehicleNotFound(deepLinkVehicle.vehicleId, deepLinkVehicle.vehicleCode)
                    Logger.error(throwable)
                }
                .onErrorReturnItem(PreselectionResult(null, ResourceIds.vehicleUnavailable))
                .defaultIfEmpty(PreselectionResult(null, ResourceIds.vehicleUnavailable))
        }
    }

    fun navigateToFallbackScreen() {
        router.navigateTo(DefaultCallback)
    }

    // Same navigation as the map-plus-onboarding branch of handleLaunchParametersStep.
    fun navigateToHomeScreen() {
        router.navigateTo(DefaultProvider, true)
    }

    // Reacts to each Optimizely event until disposed on pause. Initialized loads the season
    // config, Timeout and Error fall back to Season.DEFAULT, and other events only log.
    // routeSplashDestination runs after every event, so for an unhandled event it reads the last
    // pushed season or null.
    fun observeOptimizelyInit() {
        disposeOnPause(
            OptimizelyEvent.observe().subscribe(
                { optimizelyEvent ->
                    when (optimizelyEvent) {
                        OptimizelyEvent.Initialized -> {
                            onboardingContract.onOptimizelyInitialized()
                            val seasonConfig = getSeasonalSplashConfigUseCase.getConfig()
                            seasonConfigSubject.accept(seasonConfig)
                            if (seasonConfig != Season.DEFAULT) {
                                usageTracker.trackSeason(seasonConfig.seasonName)
                            }
                        }
                        OptimizelyEvent.Timeout, OptimizelyEvent.Error -> {
                            Logger.warn("Optimizely initialization finished not gracefully. Event: $optimizelyEvent")
                            seasonConfigSubject.accept(Season.DEFAULT)
                            onboardingContract.onOptimizelyInitialized()
                        }
                        else -> Logger.warn("Unhandled OptimizelyEvent: $optimizelyEvent. No operations will be performed.")
                    }
                    routeSplashDestination()
                }, { }
            )
        )
    }

    // Starts a fresh launch run for the new intent; it reuses the stored deepLink unless
    // setDeepLink changed it first.
    fun onNewIntent(intent: Intent) {
        startLaunchSequence(intent)
    }

    // Starts the launch sequence once Optimizely reports any event
    fun launchWhenOptimizelyReady(intent: Intent) {
        // Every event the observable emits calls startLaunchSequence with the same intent, and the
        // subscription is handed to disposeOnPause.
        disposeOnPause(
            OptimizelyEvent.observe().subscribe(
                { startLaunchSequence(intent) },
                { }
            )
        )
    }

    // Pending dynamic-link data takes precedence over the view-supplied Uri; when neither yields a
    // segment, nothing is routed.
    private fun handleDynamicLinkStep(params: LaunchParameters) {
        extractDeepLinkData(params.dynamicLinkDataWrapper, params.deepLinkUri?.data)?.let { deepLink ->
            routeDeepLinkSegment(deepLink.segment, deepLink.link)
        }
    }

    // The order of checks matters. A saved vehicle sends the unit signal even for a NetworkError,
    // and only without one does the error type choose between the network error view and a generic
    // report.
    private fun handleLaunchErrorStep(throwable: Throwable) {
        Logger.error(throwable)
        when {
            // observeUnit is a PublishRelay, so only subscribers present at this moment receive
            // the signal.
            onboardingUseCase.hasSavedVehicle() -> navigationSignals.observeUnit.emitUnit()
            throwable is NetworkError -> showNetworkError(true)
            else -> reportScreenError(true, "Splash Screen", throwable)
        }
    }

    private fun handleLaunchParametersStep(params: LaunchParameters) {
        // True when the tier screen was last open and the user is not coming from it. With
        // shouldLaunchMap also true, the user goes straight to DefaultProvider and skips the Play
        // Services and force-update checks in resolveLaunchDestination.
        val showOnboarding = params.isMyTierWasLastOpen && params.isComingFromMyTier.not()
        if (params.shouldLaunchMap && showOnboarding) {
            router.navigateTo(DefaultProvider, true)
        } else {
            // A null destination falls back to LaunchDestination(true).
            resolveLaunchDestination(params)?.let { state ->
                sendNavigationEvent(state)
            } ?: router.navigateTo(LaunchDestination(true), true)
        }

        // Runs for any signed-in customer, whichever route was taken above.
        if (params.isCustomerSignedIn) {
            pushNotificationUseCase.syncPushToken()
        }
    }

    // Checks run in strict order: missing Play Services first, then force update (ignored while
    // showOnboarding holds), then the permission gate. Example: showOnboarding false, no force
    // update, shouldLaunchMap true and location permission granted gives PreselectionReady, while
    // the same without permission gives null. With shouldLaunchMap false the gate passes, and
    // isSplashFeatureEnabled decides between PreselectionReady and null.
    fun resolveLaunchDestination(params: LaunchParameters): RideState? {
        val showOnboarding = params.isMyTierWasLastOpen && params.isComingFromMyTier.not()
        val shouldLaunchMap = params.shouldLaunchMap
        return when {
            playServicesAvailabilityDataSource.getStatus() == PlayServicesStatus.NOT_AVAILABLE ->
                RideState.PlayServicesUnavailable
            showOnboarding.not() && params.isForceUpdateRequired ->
                RideState.Finished
            showOnboarding || shouldLaunchMap.not() || permissionsContract.hasLocationPermission() -> {
                when {
                    shouldLaunchMap -> RideState.PreselectionReady(params.preselectionResult)
                    isSplashFeatureEnabled() -> RideState.PreselectionReady(params.preselectionResult)
                    else -> null
                }
            }
            else -> null
        }
    }

    // Used with onErrorResumeNext: CustomerDoesNotExistException becomes a single false, and any
    // other error is re-emitted.
    private fun resumeIfCustomerNotFound(error: Throwable): Observable<Boolean> =
        when (error) {
            is CustomerDoesNotExistException -> Observable.just(false)
            else -> Observable.error(error)
        }

    // Prefers pending data from the wrapper. If that data exists but lacks a link or last path
    // segment, the result is null without trying deepLinkUri. Otherwise the Uri's last path
    // segment is used, or the segment "link" when there is no path but the Uri text contains
    // "link". Example: a Uri ending in /wallet gives segment "wallet".
    fun extractDeepLinkData(wrapper: DynamicLinkDataWrapper?, deepLinkUri: Uri?): DeepLinkData? {
        val data = wrapper?.getPendingData()
        return if (data != null) {
            val deepLink = data.link
            val deepLinkSegment = deepLink?.lastPathSegment
            if (deepLink != null && deepLinkSegment != null) {
                DeepLinkData(deepLinkSegment, deepLink)
            } else {
                null
            }
        } else {
            val lastOrNull = deepLinkUri?.lastPathSegment
                ?: if (deepLinkUri.toString().contains("link")) "link" else null
            if (deepLinkUri != null && lastOrNull != null) {
                DeepLinkData(lastOrNull, deepLinkUri)
            } else {
                null
            }
        }
    }

    // Maps a segment to one deep-link action. "wallet", "shop" and "shop-details" read query
    // parameters from the Uri, and a missing parameter is passed as null. Any segment not listed
    // goes to processDeepLinkSegment, whose subscription is released on pause.
    fun routeDeepLinkSegment(segment: String, deepLinkUri: Uri?) {
        when (segment) {
            "account-settings" -> deepLinkUseCase.openAccountSettings()
            "email-verification-successful" -> deepLinkUseCase.openEmailVerificationSuccess()
            "vouchers" -> deepLinkUseCase.openVouchers()
            "help-and-safety" -> deepLinkUseCase.openRenmeTor()
            "invite-friends-share" -> deepLinkUseCase.openInviteFriends()
            "radar-vehicle-found" -> {
                // Radar segments also report an outcome: "found" here, and an expired event plus
                // "not_found" for "radar-expired".
                deepLinkUseCase.openRadarVehicleFound()
                radarTrackerContract.trackRadarResult("found")
            }
            "wallet" -> deepLinkUseCase.openWallet(deepLinkUri?.getQueryParameter("voucher"))
            "payment" -> deepLinkUseCase.openPayment()
            "radar-expired" -> {
                deepLinkUseCase.openRadarExpired()
                radarTrackerContract.trackRadarExpired()
                radarTrackerContract.trackRadarResult("not_found")
            }
            "driver-license" -> deepLinkUseCase.openDriverLicense()
            "link" -> deepLinkUseCase.openLink(deepLinkUri.toString())
            "shop" -> deepLinkUseCase.openShop(deepLinkUri?.getQueryParameter("id"), deepLinkUri?.getQueryParameter("source"))
            "inbox" -> deepLinkUseCase.openInbox()
            "radar" -> deepLinkUseCase.openRadar()
            "intercom" -> deepLinkUseCase.openIntercom()
            "safety-school" -> deepLinkUseCase.openDradaLin()
            "rider-stats" -> deepLinkUseCase.openPririNix()
            "how-to-ride" -> deepLinkUseCase.openHowToRide()
            "age-verification" -> deepLinkUseCase.openAgeVerification()
            "settings" -> deepLinkUseCase.openSettings()
            "shop-details" -> deepLinkUseCase.openShop(deepLinkUri?.getQueryParameter("id"), deepLinkUri?.getQueryParameter("source"))
            "user-rebalance-opt-in" -> deepLinkUseCase.openUserRebalanceOptIn()
            else -> disposeOnPause(customerUseCase.processDeepLinkSegment(segment).subscribeSafely())
        }
    }

    // Affects preselection only for launch runs started after this call.
    fun setDeepLink(deepLink: String?) {
        this.deepLink = deepLink
    }

    // A dynamic season always wins. Otherwise animation needs the feature flag, no required update
    // and isGallaRo false. It then waits for the first startup action and picks DYNAMIC only for a
    // COLD start.
    private fun routeSplashDestination() {
        val canAnimate = rideUseCase.isGallaRo().not() &&
            appConfigProvider.isUpdateRequired.not() &&
            featureFlagUseCase.isEnabled(SplashScreenAnimationFeature)

        val seasonConfig = seasonConfigSubject.value
        when {
            seasonConfig != null && seasonConfig.isSplashDynamic() ->
                navigationSignals.observeDestinations.accept(SplashDestination.DYNAMIC)
            // firstOrError also fails if actions completes without an item; that, like any other
            // error, lands in the STATIC branch.
            canAnimate -> disposeOnPause(
                appStartupTypeProvider
                    .actions
                    .firstOrError()
                    .subscribe(
                        {
                            navigationSignals.observeDestinations.accept(
                                if (appStartupTypeProvider.navigator == StartupType.COLD)
                                    SplashDestination.DYNAMIC else SplashDestination.STATIC
                            )
                        }, {
                            navigationSignals.observeDestinations.accept(SplashDestination.STATIC)
                        }
                    )
            )
            else -> {
                navigationSignals.observeDestinations.accept(SplashDestination.STATIC)
            }
        }
    }

    // Time since the latest startLaunchSequence call, so it includes the wait for all zipped
    // sources and view relays.
    private fun trackLaunchDuration() {
        usageTracker.trackAppLoadTime(System.currentTimeMillis() - launchStartMillis, 0L)
    }

    enum class SplashDestination {
        STATIC,
        DYNAMIC
    }

    interface SplashSignals {
        val observeDeepLinks: Relay<DeepLinkUri>
        val observeFlags: Relay<Boolean>
        val observeCompletion: Relay<Unit>
    }

    interface SplashNavigationSignals {
        val observeDestinations: Relay<SplashDestination>
        val observeUnit: Relay<Unit>
    }

    // BehaviorRelays replay their latest value, so the view may push before a run subscribes, and
    // later runs reuse those values.
    private class SplashSignalsImpl : SplashSignals {
        override val observeFlags: BehaviorRelay<Boolean> = BehaviorRelay.create()
        override val observeDeepLinks: BehaviorRelay<DeepLinkUri> = BehaviorRelay.create()
        override val observeCompletion: BehaviorRelay<Unit> = BehaviorRelay.create()
    }

    // observeUnit drops events when no one is subscribed, while observeDestinations replays the
    // latest destination to a late subscriber.
    private class SplashNavigationSignalsImpl : SplashNavigationSignals {
        override val observeUnit: PublishRelay<Unit> = PublishRelay.create()
        override val observeDestinations: BehaviorRelay<SplashDestination> = BehaviorRelay.create()
    }

    // Wraps a nullable Uri so that an absent link can still pass through a relay, which does not
    // accept null.
    data class DeepLinkUri(val data: Uri?)

    // Keeps the Uri next to its segment so routing can read query parameters.
    data class DeepLinkData(val segment: String, val link: Uri)
}
