/*
 * Drives the map screen during an ongoing ride by turning ride-state, vehicle-availability and
 * pricing streams into bindable UI fields, and by running the end-ride flow. On resume,
 * onViewResumed subscribes to every screen stream; those subscriptions are registered with
 * disposeOnPause, while end-ride work is registered with disposeOnDestroy. The resume subscription
 * fills vehicle, ridePauseId and isBellEnabled, and actions such as endRide, unlockVehicle and
 * trackAndEndRide read those fields later. An end-ride request goes through the ride service with
 * a limited retry for unlocked bikes. Failures go either to a how-to-lock bottom sheet or to
 * RideErrorHandler. Accurate-parking results can restart or cancel the end-ride flow.
 */
package com.aldenor.legacy.ui.map

import ride2.RideStateSource
import ride.AfterRidePictureDestination
import afterridepicture.AfterRidePictureScreen
import app.analytics.BookingAnalytics
import analytics.EndRidePictureTracker
import app.analytics.RideAnalyticsTracker
import com.aldenor.app.BR
import app.option.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.legacy.datasource.PermissionChecker
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.isScooter
import com.aldenor.shell.network.api.dto.ApiError
import appversion.AppVersionInfo
import app.resources2.ResourceProvider
import core.bindable
import core.emit
import app.endride.EndElvoZo
import endride.RentalSummary
import zenvolia.ZenvoLiaLocationContract
import zenvolia.ParkingDestination
import featureflags.FeatureFlagUseCase
import flags.EndRidePictureEditorFlag
import bottomsheet.BottomSheetController
import app.analytics.FeatureGController
import app.mivotro.DalriTecPresenter2
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation6.Dismissible
import app.navigation6.Gate
import inappnavroute.TorvoZaRouteUseCase
import analytics4.RideTrackingListener
import app.ride.error.RideErrorHandler
import intercom.IntercomHelper
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import loading.LoadingScreen
import navevents.NavigationEvent
import app.navigation5.NavigationController
import npzevents.PublishRelayHolder
import parkingspot.ParkingSpotAction
import pauseride.PauseRideSheet
import app.ride6.PreAuthNotificationPresenter
import app.ride6.RideDialogFactory
import pricing.AppSettings
import app.rental.RideError
import app.rental.RideService
import resources.R
import retrofit2.HttpException
import app.ride.ZenvoLiaGate
import app.ride.ValsaroLockGuard
import app.ride.VehicleFeatureGate
import app.schedulers.SchedulerProvider
import timber.log.Timber
import util.EventRelay
import util.logNonFatal
import util.subscribeSafe
import app.vehiclemap.VehicleRepository
import app.ui.ErrorViewModel
import parking.vps.VpsParkingFlow
import vpsentry.VpsParkingFlowEntryPoint
import app.velratro.VelraTroState

/**
 * Extends ErrorViewModel with the same ResourceProvider, and reads almost all data through the
 * injected contracts rather than holding it locally.
 */
internal class QuaraVanViewModel(
    private val resourceProvider: ResourceProvider,
    private val vehicleContract: VehicleRepository,
    private val rideUseCase: RideService,
    private val pricingUseCase: AppSettings,
    private val activeRideUpdateContract: RideStateSource,
    private val torvoZaRouteNavigationUseCase: TorvoZaRouteUseCase,
    private val bookingTracker: BookingAnalytics,
    private val gallaRoErrorHandler: RideErrorHandler,
    private val dalriTecFeatureUseCase: FeatureGController,
    private val schedulerProvider: SchedulerProvider,
    private val parkingAfterRideUseCase: ZenvoLiaGate,
    private val usageTracker: RideAnalyticsTracker,
    private val valsaroBikeEndRideTracker: EndRidePictureTracker,
    private val solteTecUseCase: VehicleFeatureGate,
    val preAuthNotificationViewModel: PreAuthNotificationPresenter,
    private val valsaroBikeLockErrorUseCase: ValsaroLockGuard,
    private val endRideContract: EndElvoZo,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val velraTroContract: VelraTroState,
    private val velraTroEventRelay: PublishRelayHolder,
    private val gallaRoContract: RideTrackingListener,
    private val dalriTecNavigator: DalriTecPresenter2,
    private val dalriTecContract: BottomSheetController,
    private val appConfigProvider: AppVersionInfo,
    private val intercomHelper: IntercomHelper,
    private val zenvoLiaLocationContract: ZenvoLiaLocationContract,
    private val router: NavigationController,
    private val solteTecContract: Gate,
    private val dismissSolteTecContract: Dismissible,
    private val permissionDataSource: PermissionChecker,
    private val afterRidePictureContract: AfterRidePictureDestination,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val accurateParkingOverrideContract: VpsParkingFlow,
) : ErrorViewModel(resourceProvider) {
    // Only the pre-auth notification presenter is handed to the base class as a component.
    override val componentViewModelList: List<PreAuthNotificationPresenter> = listOf(preAuthNotificationViewModel)
    // Passed as the result scope and resultListenerScope wherever this class starts endRide
    // itself, and as the scope for RideErrorHandler.
    val scopeName: String = "MapFragmentScope"

    // These are outbound one-way channels the view subscribes to. The PublishRelay ones replay
    // nothing, so a value accepted before the view subscribes is lost.
    val relays: QuaraVanRelays = object : QuaraVanRelays {
        override val endRideErrorRelay: PublishRelay<EndRideError> = PublishRelay.create()
        override val vehicleOptionalRelay: PublishRelay<Optional<Vehicle>> = PublishRelay.create()
        override val vehicleRelay: PublishRelay<Vehicle> = PublishRelay.create()
        override val titleRelay: PublishRelay<String> = PublishRelay.create()
        override val messageRelay: PublishRelay<String> = PublishRelay.create()
        override val dismissRelay: PublishRelay<Unit> = PublishRelay.create()
        override val bottomSheetRelay: EventRelay<OctopusBottomSheetConfig> = EventRelay()
    }

    private var isRidePaused: Boolean = false
    // Filled from getRideId on each ride update: the ride id for a single ride, the groupId for a
    // group ride, otherwise null. Read when tracking end-ride clicks.
    private var ridePauseId: String? = null
    // While this is null, the callback built in createErrorCallbacks answers
    // ParkingSpotAction.NoAction and ParkingSpotSelected events do nothing.
    private var parkingSpotSelector: RideErrorHandler.ParkingSpotSelector? = null

    // Derived from pricing; applyPricingUpdate rewrites it after every pricing change.
    var ridePausePrice: String by bindable("", BR.ridePausePrice)
    // The afterUpdate hook passes the new value, null included, to applyPricingUpdate, so the
    // pause price always follows the latest pricing.
    var pricing: Pricing? by bindable(null, BR.pricing, afterUpdate = { applyPricingUpdate(it) })
        private set
    // Gates unlockVehicle. Set true only when the availability value in ViewData is exactly false,
    // so null and true both disable it.
    var isBellEnabled: Boolean by bindable(true, BR.bellEnabled)
        private set
    var isBellVisible: Boolean by bindable(true, BR.bellVisible)
        private set
    var isPauseRideVisible: Boolean by bindable(false, BR.pauseRideVisible)
        private set
    var isResumeRideVisible: Boolean by bindable(false, BR.resumeRideVisible)
        private set
    var vehicle: Vehicle? by bindable(null, BR.vehicle)
        private set
    // Starts hidden; the first vehicle update from the resume subscription sets it to false.
    var batteryInfoHidden: Boolean by bindable(true, BR.batteryInfoHidden)
        private set
    var navigationVisible: Boolean by bindable(false, BR.navigationVisible)
        private set
    // Public setter; observeTorvoZaRoute keeps it true only while a loaded route is present.
    var hasNavigationDestination: Boolean by bindable(false, BR.hasNavigationDestination)
    // Written only through handleAddRiderButtonVisibility, which observePricing calls on every
    // ride-state emission.
    var addRiderButtonVisible: Boolean by bindable(false, BR.addRiderButtonVisible)

    // Delay in milliseconds between end ride retries
    private fun retryDelay(): Long = if (!appConfigProvider.isUpdateRequired()) 2000L else 1L

    // Callers take one snapshot with firstOrError to read the current state.
    fun getRideState(): Observable<RideState> =
        rideUseCase.observeRideState()

    // Example: a group state yields its groupId, and a non-ride state yields null.
    private fun RideState.getRideId() = when (this) {
        is RideState.GallaRo.SingleRide -> rideDetails.id
        is RideState.GallaRo.DalriTec -> groupId
        else -> null
    }

    // Both predicates are false for any state other than a single ride, so in that case neither
    // the pause nor the resume button shows.
    private fun RideState.isSingleRideActive() = this is RideState.GallaRo.SingleRide && isPaused.not()
    private fun RideState.isSingleRidePaused() = this is RideState.GallaRo.SingleRide && isPaused

    // True only when all three hold: the error is ValsaRoBikeNotLocked, the state is a single
    // ride, and that ride id equals the stored last lock-error ride id.
    private fun Throwable.isRideErrorForCurrent(rideState: RideState): Boolean {
        if (this !is RideError.ValsaRoBikeNotLocked) return false
        if (rideState !is RideState.GallaRo.SingleRide) return false
        val ride = rideState
        return ride.rideDetails.id.isRideIdCurrent()
    }

    private fun String.isRideIdCurrent() = this == valsaroBikeLockErrorUseCase.lastLockErrorRideId()

    // Remembers the ride id when it has not been seen before
    private fun String.isCurrentRide(): Boolean {
        // Example: with "r1" stored, "r1" returns true and changes nothing; "r2" stores "r2" and
        // returns false, so asking again with "r2" returns true.
        return if (isRideIdCurrent()) {
            true
        } else {
            valsaroBikeLockErrorUseCase.setLastLockErrorRideId(this)
            false
        }
    }

    // requireNotNull throws IllegalArgumentException when vehicle is null, so callers need a
    // loaded vehicle.
    private fun Vehicle?.supportsAccurateParking(): Boolean =
        accurateParkingOverrideContract.isScooterEligible(requireNotNull(this).type)

    // Does nothing when no vehicle is loaded or the bell is disabled. A failed request is only
    // logged as non-fatal and leaves the UI untouched.
    fun unlockVehicle() {
        vehicle?.takeIf { isBellEnabled }?.let { vehicle ->
            bookingTracker.onVehicleSelected(vehicle.id)
            vehicleContract.lockVehicle(vehicle.code)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribe({ }, { logNonFatal(it, "Failing to ring bell is non-fatal issue") })
                .disposeOnPause()
        }
    }

    fun openVehicleDetails(vehicleCode: String) {
        sendNavigationEvent(NavigationEvent.VehicleDetails(vehicleCode))
    }

    // Uses only the first single-ride emission. It navigates only if a vehicle is loaded, passing
    // that ride's pause state together with the current pricing.
    fun openPauseRide() {
        activeRideUpdateContract.observeSingleRide()
            .firstOrError()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSafe { ride ->
                vehicle?.let { currentVehicle ->
                    router.navigate(PauseRideSheet(ride.isPaused, pricing, currentVehicle))
                }
            }
            .disposeOnPause()
    }

    // Any route other than a loaded one clears the flag. An error also clears it, and that error
    // ends this subscription until the next resume.
    fun observeTorvoZaRoute() {
        torvoZaRouteNavigationUseCase.route()
            .subscribe(
                { hasNavigationDestination = it is TorvoZaRoute.TorvoZaRouteLoaded },
                { hasNavigationDestination = false },
            )
            .disposeOnPause()
    }

    // The route is cleared only when the SolteTec screen is not open; when it is open, only the
    // dismiss happens.
    private fun dismissSolteTec() {
        if (solteTecContract.isOpen) {
            dismissSolteTecContract.dismiss()
        } else {
            torvoZaRouteNavigationUseCase.clear()
        }
    }

    // Retries only while the bike of the current ride is reported as not locked
    fun <T> Single<T>.retryWhileBikeNotLocked(): Single<T> {
        // At most two retries, so the upstream Single is subscribed at most three times.
        val maxRetries = 2
        // Each upstream error first looks up the current ride state. Any error that
        // isRideErrorForCurrent rejects is rethrown inside map, which fails the retry handler and
        // so fails the Single with that same error.
        return retryWhen { errors ->
            errors
                .flatMapSingle { error ->
                    getRideState()
                        .firstOrError()
                        .map { rideState ->
                            if (!error.isRideErrorForCurrent(rideState)) {
                                throw error
                            }
                            error
                        }
                }
                .zipWith(
                    Flowable.range(1, maxRetries + 1),
                    BiFunction { error: Throwable, retryCount: Int ->
                        if (retryCount > maxRetries) {
                            throw error
                        }
                        // The flag is raised before the last retry; doFinally lowers it again on
                        // success, on error or on dispose.
                        if (retryCount == maxRetries) {
                            valsaroBikeLockErrorUseCase.setRetriesExhausted(true)
                        }
                        retryCount
                    },
                )
                .flatMap {
                    // The delay is computed anew for each retry and runs on the IO scheduler: 2000
                    // ms normally, 1 ms when an app update is required.
                    Flowable.timer(retryDelay(), TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler())
                }
        }.doFinally { valsaroBikeLockErrorUseCase.setRetriesExhausted(false) }
    }

    // Reads the ride state once and casts it to a single ride; any other state makes the cast
    // throw, and Rx delivers that as an error to the failure path. Example: the first not-locked
    // error for a ride is not retried, because its id is not stored yet; the failure path then
    // stores the id and shows how-to-lock, so a repeated attempt for the same ride retries up to
    // twice.
    fun endRide(
        isQrScanner: Boolean,
        isMandatoryHasEndRidePictureEditor: Boolean = false,
        isMandatoryHasVoluntaryEndRidePicture: Boolean = false,
        resultListenerScope: String,
    ) {
        // The loading screen is shown first; both the success and the failure path hide it again
        // with NONE.
        sendNavigationEvent(NavigationEvent.EndRideLoadingScreen(LoadingScreen.Type.END_RIDE))
        getRideState()
            .firstOrError()
            .flatMap { rideState ->
                rideUseCase.endRideWithImage(
                    vehicle,
                    isQrScanner,
                    velraTroContract.npzOverrideFor(
                        (rideState as RideState.GallaRo.SingleRide).rideDetails.id
                    ),
                    valsaroBikeLockErrorUseCase.endRideLockOption(isMandatoryHasEndRidePictureEditor),
                    isMandatoryHasVoluntaryEndRidePicture,
                )
                    .subscribeOn(schedulerProvider.ioScheduler())
            }
            .retryWhileBikeNotLocked()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe({
                // Navigation happens before pricing, override, lock-error and accurate-parking
                // state are cleared. A refunded ride skips the summary and only emits on
                // dismissRelay.
                dismissSolteTec()
                sendNavigationEvent(NavigationEvent.EndRideLoadingScreen(LoadingScreen.Type.NONE))
                if (!it.isRefunded) {
                    showRentalSummary(it)
                } else {
                    relays.dismissRelay.emit()
                }
                pricingUseCase.clearCache()
                velraTroContract.clear()
                valsaroBikeLockErrorUseCase.reset()
                accurateParkingOverrideContract.clear()
            }, {
                handleEndRideFailure(it, isQrScanner, ridePauseId.orEmpty(), resultListenerScope)
            }).disposeOnDestroy()
    }

    // The picture screen is chosen only when the feature is enabled and permission is granted; its
    // Completed result, keyed by RESULT_KEY, is turned into the RentalSummary navigation in
    // onViewResumed. reset runs after either navigation.
    private fun showRentalSummary(endRideData: EndRideData) {
        val info = RentalSummaryInfo.create(endRideData, vehicle)
        if (parkingAfterRideUseCase.isAfterRidePictureEnabled() && permissionDataSource.hasPermission()) {
            router.navigate(AfterRidePictureScreen(RESULT_KEY, info))
        } else {
            router.navigate(RentalSummary(info))
        }
        parkingAfterRideUseCase.reset()
    }

    private fun handleEndRideFailure(
        error: Throwable,
        isMandatoryHasVoluntaryEndRidePicture: Boolean,
        rideId: String,
        feedbackType: String,
    ) {
        sendNavigationEvent(NavigationEvent.EndRideLoadingScreen(LoadingScreen.Type.NONE))
        Timber.d(error)
        // The how-to-lock sheet replaces RideErrorHandler, so the idle mark is set only on the
        // RideErrorHandler branch. Accurate-parking state is cleared on both branches.
        shouldShowHowToLock(error)
            .subscribeSafe { showHowToLock ->
                if (showHowToLock) {
                    onHowToLockClick()
                } else {
                    gallaRoErrorHandler.handleEndRideError(
                        error,
                        vehicle,
                        createErrorCallbacks(isMandatoryHasVoluntaryEndRidePicture),
                        scopeName,
                        {
                            // A best-effort refresh handed to the handler as a callback; its
                            // failure is only logged.
                            rideUseCase.refreshRideState()
                                .subscribe({ }, { logNonFatal(it, "Best effort operation") })
                                .disposeOnPause()
                        },
                        RideErrorHandler.ResultScope(false, scopeName),
                        RideErrorHandler.ErrorOptions(isMandatoryHasVoluntaryEndRidePicture, null),
                        vehicle.supportsAccurateParking(),
                        feedbackType,
                    )
                    tierIdlingResourceManager.markIdle(IdleType.RideFinished)
                }
                accurateParkingOverrideContract.clear()
            }
            .disposeOnDestroy()
    }

    // True when the bike of a ride that was not seen before is reported as not locked
    fun shouldShowHowToLock(endRideError: Throwable): Single<Boolean> = Single.defer {
        // The comparison uses equality with RideError.ValsaRoBikeNotLocked. Inside defer, both the
        // check and the ride-state read happen at subscription, not at call time.
        if (endRideError == RideError.ValsaRoBikeNotLocked) {
            rideUseCase.observeRideState()
                .firstOrError()
                .map { rideState ->
                    rideState is RideState.GallaRo.SingleRide && !rideState.rideDetails.id.isCurrentRide()
                }
        } else {
            Single.just(false)
        }
    }

    // The selector object reads parkingSpotSelector each time it is called, so a later assignment
    // takes effect without rebuilding these callbacks.
    private fun createErrorCallbacks(fromMandatoryEndRidePicture: Boolean) = RideErrorHandler.Callbacks(
        { error -> relays.endRideErrorRelay.accept(EndRideError(error, fromMandatoryEndRidePicture)) },
        navigationEventConsumer,
        object : RideErrorHandler.ParkingSpotSelector {
            override fun onParkingSpotSelected(parkingSpotId: String): ParkingSpotAction =
                parkingSpotSelector?.onParkingSpotSelected(parkingSpotId) ?: ParkingSpotAction.NoAction
        },
    )

    // The flag value counts as enabled only when it equals true; null or false is reported as
    // disabled. Tracking happens before endRideContract.close().
    fun trackAndEndRide() {
        val flag = EndRidePictureEditorFlag
        val clickInfo = RideAnalyticsTracker.EndRideClickInfo(
            featureFlagUseCase.variant(flag),
            featureFlagUseCase.value(flag, flag.defaultValue) == true,
        )
        usageTracker.trackEndRideClicked(ridePauseId, vehicle, clickInfo)
        endRideContract.close()
    }

    fun onReturnVehicleSelect() {
        // RxJava 2 relays cannot carry null, so a missing vehicle is sent as an empty Optional.
        relays.vehicleOptionalRelay.accept(vehicle.toOptional())
    }

    fun sendVehicleReceived() {
        relays.vehicleRelay.accept(vehicle!!)
    }

    // The confirm action dismisses the sheet, tracks it and restarts endRide without the QR
    // scanner; the other action only dismisses. Showing the sheet is tracked separately with the
    // current vehicle.
    private fun onHowToLockClick() {
        relays.bottomSheetRelay.accept(
            RideDialogFactory.create(
                resourceProvider,
                {
                    it.dismiss()
                    valsaroBikeEndRideTracker.openHowToLock("how_to_lock")
                    endRide(false, resultListenerScope = scopeName)
                },
                { it.dismiss() },
            )
        )
        valsaroBikeEndRideTracker.trackHowToLock(vehicle)
    }

    private fun handleCameraLocationResult(result: ZenvoLiaLocationContract.Result) {
        // SUCCESS ends the ride. ERROR shows the accurate-parking error and clears it when an
        // override is active, otherwise it ends the ride anyway. CANCELLED shows the error only
        // with an active override but always clears. Any other result is ignored.
        when (result) {
            ZenvoLiaLocationContract.Result.SUCCESS -> endRide(false, resultListenerScope = scopeName)
            ZenvoLiaLocationContract.Result.ERROR -> {
                if (accurateParkingOverrideContract.isOverrideActive()) {
                    showAccurateParkingError()
                    accurateParkingOverrideContract.clear()
                } else {
                    endRide(false, resultListenerScope = scopeName)
                }
            }
            ZenvoLiaLocationContract.Result.CANCELLED -> {
                if (accurateParkingOverrideContract.isOverrideActive()) {
                    showAccurateParkingError()
                }
                accurateParkingOverrideContract.clear()
            }
            else -> Unit
        }
    }

    // toRideError throws IllegalStateException unless the stored entry point is one of the two
    // override entry points.
    fun showAccurateParkingError() {
        gallaRoErrorHandler.showRideError(
            vehicle,
            accurateParkingOverrideContract.currentEntryPoint().toRideError(),
            RideErrorHandler.ErrorOptions(false, null),
        )
    }

    private fun onEndRideClick(isQrScanner: Boolean) {
        // When accurate parking is required, the flow starts from the MAP entry point and ignores
        // the isQrScanner argument in favour of the use case's own QR setting; requireNotNull
        // needs a loaded vehicle.
        if (parkingAfterRideUseCase.isAccurateParkingRequired(vehicle)) {
            startAccurateParking(
                VpsParkingFlowEntryPoint.MAP,
                requireNotNull(vehicle),
                parkingAfterRideUseCase.isQrScannerEnabled(vehicle),
            )
        } else {
            endRide(isQrScanner, resultListenerScope = scopeName)
        }
    }

    // Each ride state also recomputes the add-rider button. Pricing fetch errors are logged and
    // swallowed, which completes that inner Maybe empty and keeps the outer stream alive. A
    // non-single-ride state emits None, so pricing becomes null.
    fun observePricing() {
        rideUseCase.observeRideState()
            .flatMapMaybe {
                val ride = it as? RideState.GallaRo.SingleRide
                // Example: a paused single ride on a supported vehicle passes true then false, so
                // the button stays hidden.
                handleAddRiderButtonVisibility(
                    ride != null && dalriTecContract.isDalriTecSupported(ride.rideDetails.vehicle),
                    ride == null || !ride.isPaused,
                )
                if (ride != null) {
                    pricingUseCase.getPricingFor(ride.rideDetails.id, ride.rideDetails.vehicle.id)
                        .toMaybe()
                        .doOnError { logNonFatal(it, "Fetching and displaying pricing at a best effort approach") }
                        .onErrorComplete()
                        .map(Pricing::toOptional)
                } else {
                    Maybe.just<Optional<Pricing>>(None)
                }
            }
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe(
                { pricing = it.toNullable() },
                { logNonFatal(it, "Fetching and displaying pricing at a best effort approach") },
            )
            .disposeOnPause()
    }

    private fun applyPricingUpdate(pricing: Pricing?) {
        ridePausePrice = pricingUseCase.formatPausePrice(pricing)
    }

    // Its values become ViewData.isVehicleOnRingTimeout, which sets isBellEnabled.
    private fun Vehicle.observeVehicleAvailability(): Observable<Boolean> =
        vehicleContract.observeVehicleAvailability(code)

    fun observeRideActive(): Observable<Boolean> = rideUseCase.observeRideActive()

    // Parking error events always show a no-parking-area error built with true, while end-ride
    // events restart endRide; both carry the event's own QR-scanner flag.
    fun observeParkingEvents() {
        velraTroEventRelay.errorEvents()
            .subscribeSafe {
                gallaRoErrorHandler.showRideError(
                    vehicle,
                    RideError.VehicleInNoParkingArea(true),
                    RideErrorHandler.ErrorOptions(it.isQrScanner, null),
                )
            }
            .disposeOnPause()
        velraTroEventRelay.endRideEvents()
            .subscribeSafe { endRide(it.isQrScanner, resultListenerScope = scopeName) }
            .disposeOnPause()
    }

    // The first tick arrives after one minute, then one per minute on the computation scheduler.
    // withLatestFrom drops ticks until observeRideActive has emitted once; after that, each tick
    // whose latest value is true calls stopRide.
    fun startRideTimer() {
        Observable.interval(1L, 1L, TimeUnit.MINUTES, schedulerProvider.computationScheduler())
            .withLatestFrom(rideUseCase.observeRideActive(), { _, notPaused -> notPaused })
            .filter { notPaused -> notPaused }
            .flatMapCompletable { rideUseCase.stopRide() }
            .subscribeSafe()
            .disposeOnPause()
    }

    // Runs the base teardown first, then releases the Intercom helper.
    override fun onDestroyView() {
        super.onDestroyView()
        intercomHelper.release()
    }

    // Every subscription below is registered with disposeOnPause, and this method sets them up
    // again on each resume.
    override fun onViewResumed() {
        super.onViewResumed()
        // switchMap in observeVehicleForRide follows only the newest single ride. Example: for a
        // scooter that is not paused, with availability false, the bell is visible and enabled,
        // pause shows and resume hides.
        activeRideUpdateContract.observeSingleRide()
            .observeVehicleForRide()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSafe { data ->
                vehicle = data.rideState.rideDetails.vehicle
                batteryInfoHidden = false
                isRidePaused = data.rideState.isPaused
                ridePauseId = data.rideState.getRideId()
                isBellEnabled = data.isVehicleOnRingTimeout == false
                isBellVisible = data.rideState.rideDetails.vehicle.isScooter()
                isPauseRideVisible = data.rideState.isSingleRideActive()
                isResumeRideVisible = data.rideState.isSingleRidePaused()
                // Evaluated only when a ride update arrives, so opening or closing SolteTec alone
                // does not recompute it.
                navigationVisible =
                    solteTecUseCase.isNavigationSupported(data.rideState.rideDetails.vehicle.type) &&
                    !solteTecContract.isOpen
                tierIdlingResourceManager.markIdle(IdleType.GallaRoVehicleLoaded)
            }
            .disposeOnPause()
        endRideContract.events()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSafe { onEndRideClick(it.isQrScanner) }
            .disposeOnPause()
        startRideTimer()
        observePricing()
        observeTorvoZaRoute()
        // A failed vehicle lookup posts an error message and completes empty, so one bad code
        // neither opens DalriTec nor ends the event stream.
        gallaRoContract.vehicleCodeEvents()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeOn(schedulerProvider.ioScheduler())
            .flatMapMaybe { vehicleCode ->
                vehicleContract.getVehicle(vehicleCode)
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .doOnError { handleRideError(it) }
                    .onErrorComplete()
            }
            .subscribeSafe { openDalriTec(it) }
            .disposeOnPause()
        zenvoLiaLocationContract.results()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSafe { handleCameraLocationResult(it) }
            .disposeOnPause()
        // Only a Completed picture result navigates to the summary; other results are ignored.
        afterRidePictureContract.results(RESULT_KEY)
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSafe { result ->
                if (result is AfterRidePictureDestination.Result.Completed) {
                    router.navigate(RentalSummary(result.rentalSummaryInfo))
                }
            }
            .disposeOnPause()
        // Events other than these two are ignored; the parking-spot case does nothing while no
        // selector is set.
        gallaRoErrorHandler.events()
            .subscribeSafe { event ->
                when {
                    event == RideErrorHandler.Event.EndRideRequested ->
                        endRide(false, resultListenerScope = scopeName)
                    event is RideErrorHandler.Event.ParkingSpotSelected ->
                        parkingSpotSelector?.onParkingSpotSelected(event.parkingSpotId)
                }
            }
            .disposeOnPause()
        observeParkingEvents()
    }

    // API and HTTP errors get the API message; anything else gets the generic unknown-error
    // message.
    private fun handleRideError(e: Throwable) {
        val message = when (e) {
            is ApiError, is HttpException -> resourceProvider.getString(R.string.error_api)
            else -> resourceProvider.getString(R.string.error_unknown)
        }
        relays.messageRelay.accept(message)
    }

    private fun openDalriTec(vehicle: Vehicle) {
        dalriTecNavigator.open(vehicle)
    }

    // When a new single ride arrives, switchMap drops the previous ride's availability stream, so
    // stale availability never pairs with a newer ride.
    fun Observable<RideState.GallaRo.SingleRide>.observeVehicleForRide(): Observable<ViewData> =
        switchMap { singleRide ->
            singleRide.rideDetails.vehicle.observeVehicleAvailability()
                .map { ViewData(singleRide, it) }
        }

    private fun handleAddRiderButtonVisibility(isRideActive: Boolean, isGroupFlagEnabled: Boolean) {
        // The button shows only when all three hold: a supported single ride, the feature enabled,
        // and the ride not paused.
        addRiderButtonVisible = isRideActive && dalriTecFeatureUseCase.isEnabled() && isGroupFlagEnabled
    }

    // MPZ override maps to OutsideMandatoryParkingZone(null) and NPZ override to
    // VehicleInNoParkingArea(false); any other entry point, MAP for example, throws
    // IllegalStateException.
    fun VpsParkingFlowEntryPoint.toRideError(): RideError = when (this) {
        VpsParkingFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ -> RideError.OutsideMandatoryParkingZone(null)
        VpsParkingFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ -> RideError.VehicleInNoParkingArea(false)
        else -> throw IllegalStateException(
            "Could not convert to RideError: unsupported VpsFlowEntryPoint ($this)."
        )
    }

    fun startAccurateParking(
        entryPoint: VpsParkingFlowEntryPoint,
        vehicle: Vehicle,
        isQrScannerEnabled: Boolean,
        skipParkingSpotProximityCheck: Boolean = false,
        accuracyThreshold: Double? = null,
    ) {
        // The entry point is stored before navigating, and showAccurateParkingError later reads it
        // back through currentEntryPoint.
        accurateParkingOverrideContract.setEntryPoint(entryPoint)
        router.navigate(
            ParkingDestination(vehicle, isQrScannerEnabled, skipParkingSpotProximityCheck, accuracyThreshold)
        )
    }

    // Exposed as Relay, so the view can subscribe while this class pushes values with accept.
    interface QuaraVanRelays {
        val endRideErrorRelay: Relay<EndRideError>
        val vehicleOptionalRelay: Relay<Optional<Vehicle>>
        val vehicleRelay: Relay<Vehicle>
        val titleRelay: Relay<String>
        val messageRelay: Relay<String>
        val dismissRelay: Relay<Unit>
        val bottomSheetRelay: Relay<OctopusBottomSheetConfig>
    }

    // Carries the handler's error together with the flag chosen when createErrorCallbacks was
    // built.
    data class EndRideError(
        val elvoZoError: ElvoZoError,
        val fromMandatoryEndRidePicture: Boolean,
    )

    // The availability value is nullable; anything other than false disables the bell.
    data class ViewData(
        val rideState: RideState.GallaRo.SingleRide,
        val isVehicleOnRingTimeout: Boolean?,
    )

    companion object {
        /**
         * The same key is used for navigation and for the results subscription, so picture results
         * reach this class.
         */
        private val RESULT_KEY: String = QuaraVanViewModel::class.java.name
    }
}
