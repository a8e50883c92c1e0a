/*
 * Drives the map screen during an active ride. It exposes bindable state for the vehicle, pricing,
 * bell, pause and resume buttons, navigation and the add-rider button, and sends one-shot UI
 * events through a set of publish relays. Each view resume subscribes to the active ride, pricing,
 * route, end-ride, camera-location, after-ride-picture, error-handler and report streams, and all
 * of them are disposed on pause, so the next resume must set them up again. Ending a ride reads
 * the current ride state once, calls the ride use case inside a retry wrapper, then opens the
 * summary or passes the failure to the error handler. The failure path saves the id of a ride that
 * failed validation, so a second failure on the same ride shows a how-to-lock sheet instead.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.app.BR
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.afterridepicture.contract.AfterRidePictureContract
import com.aldenor.afterridepicture.contract.AfterRidePictureRoute
import com.aldenor.endride.EndRideContract
import com.aldenor.endride.EndRideRoute
import com.aldenor.endridecameralocation.contract.ZenvoLiaLocationContract
import com.aldenor.endridecameralocation.contract.ZenvoLiaLocationRoute
import featureflags.FeatureFlagUseCase
import com.aldenor.dalritec.contract.DalriTecContract
import com.aldenor.dalritec.contract.DalriTecFeatureContract
import com.aldenor.torvoza.contract.DismissSolteTecContract
import com.aldenor.torvoza.contract.SolteTecContract
import com.aldenor.gallaro.contract.GallaRoContract
import com.aldenor.intercom.contact.IntercomHelper
import com.aldenor.legacy.EndRideFeatureFlag
import com.aldenor.legacy.contract.RideDetailsNavigation
import com.aldenor.legacy.datasource.PermissionDataSource
import com.aldenor.legacy.repository.VelraTroRepository
import com.aldenor.legacy.tracking.BookingTracker
import com.aldenor.legacy.tracking.ValsaroBikeEndRideTracker
import com.aldenor.legacy.tracking.UpdateTracker
import com.aldenor.legacy.ui.dalritec.DalriTecNavigator
import com.aldenor.legacy.ui.inappnavroute.navigation.TorvoZaRouteNavigator
import com.aldenor.legacy.ui.map.gallaro.GallaRoDialogFactory
import com.aldenor.legacy.ui.map.gallaro.PreAuthNotificationViewModel
import com.aldenor.legacy.ui.map.gallaro.errorhandling.GallaRoErrorHandler
import com.aldenor.legacy.ui.map.gallaro.loading.LoadingState
import com.aldenor.legacy.ui.navigation.NavigationEvent
import com.aldenor.legacy.usecase.SolteTecUseCase
import com.aldenor.legacy.usecase.ValsaroBikeLockErrorUseCase
import com.aldenor.legacy.usecase.ParkingAfterRideUseCase
import com.aldenor.map.contract.view.ParkingSpotView
import com.aldenor.octopus.component.bottomsheet.BottomSheetAction
import com.aldenor.parkingoverride.AccurateParkingOverrideContract
import com.aldenor.parkingoverride.model.ParkingOverrideEntryPoint
import com.aldenor.pricing.contract.usecase.PricingUseCase
import com.aldenor.ride.contract.RideError
import com.aldenor.ride.contract.RideUseCase
import com.aldenor.shell.R
import com.aldenor.shell.config.buildconfig.AppConfigProvider
import com.aldenor.shell.idlingresource.IdlingResourceManager
import com.aldenor.shell.idlingresource.IdlingResourcesToken
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.isScooter
import com.aldenor.shell.navigation.Router
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.threading.SchedulerProvider
import com.aldenor.shell.ui.base.BaseViewModel
import com.aldenor.shell.ui.util.ResourceProvider
import com.aldenor.shell.ui.util.emit
import com.aldenor.shell.ui.util.state
import com.aldenor.shell.util.subscribeSafely
import com.aldenor.shell.vehicle.ActiveRideUpdateContract
import com.aldenor.vehicle.contract.VehicleContract
import com.aldenor.velratro.VelraTroContract
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.withLatestFrom
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.gojuno.koptional.b
import com.jakewharton.rxrelay2.c
import com.aldenor.octopus.component.bottomsheet.BottomSheet
import com.aldenor.shell.util.ErrorLogger
import com.aldenor.shell.util.StateHolder
import org.reactivestreams.Publisher

/**
 * All collaborators are injected. Only preAuthNotificationViewModel is public, and it is also the
 * single child view model handed to the base class.
 */
class GallaRoViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val vehicleContract: VehicleContract,
    private val rideUseCase: RideUseCase,
    private val pricingUseCase: PricingUseCase,
    private val activeRideUpdateContract: ActiveRideUpdateContract,
    private val torvoZaRouteNavigationUseCase: TorvoZaRouteNavigator,
    private val bookingTracker: BookingTracker,
    private val gallaRoErrorHandler: GallaRoErrorHandler,
    private val dalriTecFeatureUseCase: DalriTecFeatureContract,
    private val schedulerProvider: SchedulerProvider,
    private val parkingAfterRideUseCase: ParkingAfterRideUseCase,
    private val usageTracker: UpdateTracker,
    private val valsaroBikeEndRideTracker: ValsaroBikeEndRideTracker,
    private val solteTecUseCase: SolteTecUseCase,
    val preAuthNotificationViewModel: PreAuthNotificationViewModel,
    private val valsaroBikeLockErrorUseCase: ValsaroBikeLockErrorUseCase,
    private val endRideContract: EndRideContract,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val velraTroContract: VelraTroContract,
    private val velraTroEventRelay: VelraTroRepository,
    private val gallaRoContract: GallaRoContract,
    private val dalriTecNavigator: DalriTecNavigator,
    private val dalriTecContract: DalriTecContract,
    private val appConfigProvider: AppConfigProvider,
    private val intercomHelper: IntercomHelper,
    private val zenvoLiaLocationContract: ZenvoLiaLocationContract,
    private val router: Router,
    private val solteTecContract: SolteTecContract,
    private val dismissSolteTecContract: DismissSolteTecContract,
    private val permissionDataSource: PermissionDataSource,
    private val afterRidePictureContract: AfterRidePictureContract,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val accurateParkingOverrideContract: AccurateParkingOverrideContract,
) : BaseViewModel(resourceProvider) {

    // Holds exactly one entry, which getComponentViewModelList returns to the base class.
    private val componentViewModels = listOf(preAuthNotificationViewModel)

    override fun getComponentViewModelList(): List<PreAuthNotificationViewModel> =
        componentViewModels

    // Every endRide call made inside this class passes this string as resultListenerScope, and
    // showRideEndError also hands it to the error handler.
    val mapFragmentScope = "MapFragmentScope"

    // Publish relays carry events only to subscribers present at emission time and replay nothing.
    // The view reaches them through getRelays, so events sent while nobody observes are lost.
    private val relays: GallaRoRelays = object : GallaRoRelays {
        override val errorMessageRelay: com.jakewharton.rxrelay2.d<String> = PublishRelay.create()
        override val vehicleOptionalRelay: com.jakewharton.rxrelay2.d<Optional<Vehicle>> = PublishRelay.create()
        override val bottomSheetRelay: com.jakewharton.rxrelay2.d<BottomSheetAction> = PublishRelay.create()
        override val endRideErrorRelay: com.jakewharton.rxrelay2.d<EndRideError> = PublishRelay.create()
        override val parkingSpotRelay: com.jakewharton.rxrelay2.d<String> = PublishRelay.create()
        override val unitRelay: com.jakewharton.rxrelay2.d<Unit> = PublishRelay.create()
        override val vehicleRelay: com.jakewharton.rxrelay2.d<Vehicle> = PublishRelay.create()
    }
    // Set by attachParkingSpotSelector and cleared when that owner pauses. While it is null,
    // parking spot lookups fall back to ParkingSpotView.None and SelectParkingSpot events from the
    // error handler do nothing.
    private var parkingSpotSelector: GallaRoErrorHandler.ParkingSpotSelector? = null
    // Updated on every active-ride emission. That stream carries only single rides, so here it
    // holds the ride's own id. showRideEndError receives it as an empty string while it is null.
    private var rideId: String? = null

    // Bound label that starts empty. It is rewritten from the pricing property whenever pricing is
    // assigned.
    var ridePausePrice: String? by state("", BR.ridePausePrice)
    // The block passed to state turns the new pricing into the pause-price label, which keeps both
    // bound properties in step.
    var pricing: Pricing? by state(null, BR.pricing) { pricing ->
        ridePausePrice = pricingUseCase.newPricingLabel(pricing)
    }
        private set
    // Starts true and also gates unlockActiveVehicle, so a bell cannot be rung while the vehicle
    // is on ring timeout.
    var isBellEnabled by state(true, BR.bellEnabled)
        private set
    var isBellVisible by state(true, BR.bellVisible)
        private set
    var isPauseRideVisible by state(false, BR.pauseRideVisible)
        private set
    var isResumeRideVisible by state(false, BR.resumeRideVisible)
        private set
    // Null until the first active-ride emission. publishVehicle, isParkingOverrideEligible and the
    // camera-location branch of handleParkingOverride all require it to be set.
    var vehicle: Vehicle? by state(null, BR.vehicle)
        private set
    // Starts hidden and turns visible on the first active-ride emission. Nothing in this class
    // hides it again.
    var batteryInfoHidden by state(true, BR.batteryInfoHidden)
        private set
    private var gallaRoPaused = false
    var navigationVisible by state(false, BR.navigationVisible)
        private set
    // Public setter. handleTorvoZaRoute writes it from the route stream.
    var hasNavigationDestination by state(false, BR.hasNavigationDestination)
    // Written only through updateAddRiderButtonVisibility, which runs on each ride state in
    // observePricing.
    var addRiderButtonVisible by state(false, BR.addRiderButtonVisible)

    // Releases the intercom helper after the base class has done its own view teardown.
    override fun onDestroyView() {
        super.onDestroyView()
        intercomHelper.release()
    }

    // Every subscription made here is disposed on pause. Each resume therefore starts fresh
    // streams, including the minute timer, pricing, route and report observers.
    override fun onViewResumed() {
        super.onViewResumed()
        // Pairs each single-ride state with its vehicle's ring-timeout flag and refreshes all
        // bound fields on the main thread.
        activeRideUpdateContract.activeRide()
            .rideStateForSingleRide()
            .observeOn(schedulerProvider.main)
            .subscribeSafely { viewData ->
                vehicle = viewData.rideState.rideDetails.vehicle
                batteryInfoHidden = false
                gallaRoPaused = viewData.rideState.isPaused
                rideId = getRideIdFromState(viewData.rideState)
                // A null timeout flag does not equal false, so the bell stays disabled until the
                // timeout state is known. For example, null gives false, false gives true and true
                // gives false.
                isBellEnabled = viewData.isVehicleOnRingTimeout == false
                // The bell is shown only for scooters, whatever the timeout state.
                isBellVisible = viewData.rideState.rideDetails.vehicle.isScooter
                // Only single rides arrive here, so exactly one of the pause and resume buttons is
                // visible at a time.
                isPauseRideVisible = isRideInProgress(viewData.rideState)
                isResumeRideVisible = isRidePaused(viewData.rideState)
                val vehicleType = viewData.rideState.rideDetails.vehicle.type
                // The navigation button needs a vehicle type that supports navigation and no
                // in-app navigation already running.
                navigationVisible = solteTecUseCase.isNavigationSupported(vehicleType) &&
                    !solteTecContract.isNavigating()
                // Signalled after every bound field is written, so a waiting idling resource sees
                // the finished state.
                tierIdlingResourceManager.signal(IdlingResourcesToken.GallaRoVehicleLoaded)
            }
            .disposeOnPause()

        // A started end ride goes through handleParkingOverride, which may detour through the
        // camera location screen before ending the ride.
        endRideContract.endRideEvents()
            .observeOn(schedulerProvider.main)
            .subscribeSafely { handleParkingOverride(it.isErrorReportingEnabled) }
            .disposeOnPause()

        startRideTimer()
        observePricing()
        handleTorvoZaRoute()

        // Each code is loaded separately. A failed load posts an error message and is swallowed by
        // onErrorComplete, so the code stream keeps running and no navigation happens for that
        // code.
        gallaRoContract.dalriTecVehicleCodes()
            .observeOn(schedulerProvider.main)
            .subscribeOn(schedulerProvider.io)
            .flatMapMaybe { vehicleCode ->
                vehicleContract.getVehicle(vehicleCode)
                    .observeOn(schedulerProvider.main)
                    .subscribeOn(schedulerProvider.io)
                    .doOnError { showVehicleLoadError(it) }
                    .onErrorComplete()
            }
            .subscribeSafely { navigateToDalriTec(it) }
            .disposeOnPause()

        // Camera location results decide whether the ride ends or the parking override flow is
        // shown.
        zenvoLiaLocationContract.results()
            .observeOn(schedulerProvider.main)
            .subscribeSafely { handleZenvoLiaResult(it) }
            .disposeOnPause()

        // TAG matches the key given to AfterRidePictureRoute in showRentalSummary. Only a Picture
        // result goes on to the end-ride summary, and every other result is ignored.
        afterRidePictureContract.results(TAG)
            .observeOn(schedulerProvider.main)
            .subscribeSafely {
                when (it) {
                    is AfterRidePictureContract.Result.Picture -> router.navigate(EndRideRoute(it.rentalSummaryInfo))
                    else -> {}
                }
            }
            .disposeOnPause()

        // EndRide events end the ride with error reporting off. SelectParkingSpot events are
        // forwarded only while a selector is attached.
        gallaRoErrorHandler.events()
            .subscribeSafely { event ->
                if (event == GallaRoErrorHandler.Event.EndRide) {
                    endRide(false, resultListenerScope = mapFragmentScope)
                } else if (event is GallaRoErrorHandler.Event.SelectParkingSpot) {
                    parkingSpotSelector?.select(event.parkingSpotId)
                }
            }
            .disposeOnPause()

        observeVelraTro()
    }

    // Returns the same relay object on every call.
    fun getRelays() = relays

    // Keeps the selector only until the owner's next pause, and a later resume does not restore
    // it, so it must be attached again. The observer removes itself on destroy.
    fun attachParkingSpotSelector(
        lifecycleOwner: LifecycleOwner,
        parkingSpotSelector: GallaRoErrorHandler.ParkingSpotSelector,
    ) {
        this.parkingSpotSelector = parkingSpotSelector
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
            }

            override fun onPause(owner: LifecycleOwner) {
                this@GallaRoViewModel.parkingSpotSelector = null
            }
        })
    }

    // False for any state that is not a single ride.
    private fun isRidePaused(rideState: RideState) =
        rideState is RideState.GallaRo.SingleRide && rideState.isPaused

    // False for any state that is not a single ride, so both this and isRidePaused can be false
    // together.
    private fun isRideInProgress(rideState: RideState) =
        rideState is RideState.GallaRo.SingleRide && !rideState.isPaused

    // A single ride gives its ride id, a DalriTec state gives its group id, and any other state
    // gives null.
    private fun getRideIdFromState(rideState: RideState) =
        when (rideState) {
            is RideState.GallaRo.SingleRide -> rideState.rideDetails.id
            is RideState.GallaRo.DalriTec -> rideState.groupId
            else -> null
        }

    // switchMap drops the previous vehicle's ring-timeout stream whenever a new ride state
    // arrives, so each ViewData pairs the latest state with that state's own vehicle flag.
    private fun Observable<RideState.GallaRo.SingleRide>.rideStateForSingleRide(): Observable<ViewData> =
        switchMap { rideState ->
            rideState.rideDetails.vehicle.ringTimeoutState()
                .map { ViewData(rideState, it) }
        }

    private fun Vehicle.ringTimeoutState(): Observable<Boolean> =
        vehicleContract.observeRingTimeout(code)

    fun rideStateStream(): Observable<RideState> = rideUseCase.rideState()

    fun rideInProgressStream(): Observable<Boolean> = rideUseCase.rideInProgress()

    // True when the given id equals the ride id saved by an earlier validation failure.
    fun isCurrentRide(rideId: String) = rideId == valsaroBikeLockErrorUseCase.lockErrorRideId()

    // Returns true on a repeated failure for the same ride, and on a first failure saves the id
    // and returns false. For example, ride A failing once saves A and returns false, and A failing
    // again returns true, which leads to the how-to-lock sheet.
    private fun handleRideIdSelection(rideId: String): Boolean {
        return if (isCurrentRide(rideId)) {
            true
        } else {
            valsaroBikeLockErrorUseCase.saveLockErrorRideId(rideId)
            false
        }
    }

    // A retry qualifies only for a validation error on a single ride whose id was already saved by
    // an earlier failure. A ride's first failure is therefore not retried.
    private fun isEndRideError(endRideError: Throwable, rideState: RideState) =
        endRideError is RideError.EndRideValidationError &&
            rideState is RideState.GallaRo.SingleRide &&
            isCurrentRide(rideState.rideDetails.id)

    // Waits 2000 ms between end-ride attempts, or 1 ms in test builds.
    private fun retryDelayMillis() = if (!appConfigProvider.isTestBuild()) 2000L else 1L

    // Expects the current state to be a single ride. The loading screen is shown first and is
    // hidden in both the success and the failure path. The vehicle property is read when the call
    // is made, not captured beforehand.
    fun endRide(
        isErrorReportingEnabled: Boolean,
        isFromMandatoryEndRidePicture: Boolean = false,
        isForced: Boolean = false,
        resultListenerScope: String,
    ) {
        sendNavigationEvent(NavigationEvent.LoadingNavigation(LoadingState.Type.END_RIDE))
        rideStateStream()
            .firstOrError()
            .flatMap {
                rideUseCase
                    .endRide(
                        vehicle,
                        isErrorReportingEnabled,
                        velraTroContract.velraTroFlag((it as RideState.GallaRo.SingleRide).rideDetails.id),
                        valsaroBikeLockErrorUseCase.lockErrorState(isFromMandatoryEndRidePicture),
                        isForced,
                    )
                    .subscribeOn(schedulerProvider.io)
            }
            .withEndRideCleanup()
            .observeOn(schedulerProvider.main)
            .subscribe(
                { endRideData ->
                    closeNavigation()
                    // Navigation is closed and loading hidden before the outcome is shown, so the
                    // summary never opens over the loading state.
                    sendNavigationEvent(NavigationEvent.LoadingNavigation(LoadingState.Type.NONE))
                    // A non-refunded ride opens the summary. A refunded ride only emits a Unit on
                    // unitRelay for the view.
                    if (endRideData.isRefunded.not()) {
                        showRentalSummary(endRideData)
                    } else {
                        getRelays().unitRelay.emit()
                    }

                    // Pricing, report, lock-error and override state is cleared only on success.
                    // After a failure they are kept, so the repeated-failure check in
                    // deferEndRideError still works.
                    pricingUseCase.clearPricing()
                    velraTroContract.clear()
                    valsaroBikeLockErrorUseCase.clear()
                    accurateParkingOverrideContract.reset()
                },
                { showRideEndError(it, isErrorReportingEnabled, rideId.orEmpty(), resultListenerScope) },
            )
            .disposeOnDestroy()
    }

    // The retry wraps the whole upstream chain, so every attempt reads the ride state again.
    // Errors are paired with attempt numbers 1, 2 and 3. Attempts 1 and 2 wait and resubscribe
    // when the error qualifies, so at most three end-ride calls run, and the third error is passed
    // on. doFinally resets the retrying flag on success, on error and on dispose.
    fun <T> Single<T>.withEndRideCleanup(): Single<T> {
        val maxRetries = 2
        return retryWhen { errors ->
            errors
                .zipWith(
                    Flowable.range(1, maxRetries + 1),
                    BiFunction { error: Throwable, attempt: Int -> error to attempt },
                )
                .flatMap { (error, attempt) ->
                    rideStateStream()
                        .firstOrError()
                        .flatMapPublisher { rideState ->
                            if (attempt <= maxRetries && isEndRideError(error, rideState)) {
                                // The timer's emission is what makes retryWhen subscribe again.
                                Flowable.timer(retryDelayMillis(), TimeUnit.MILLISECONDS, schedulerProvider.computation)
                            } else {
                                // A non-qualifying error, or one past maxRetries, ends the retry
                                // loop and reaches the subscriber.
                                Flowable.error<Long>(error)
                            }
                        }
                }
        }.doFinally { valsaroBikeLockErrorUseCase.setRetrying(false) }
    }

    // Builds the summary from the end-ride data and the current vehicle. The picture step is used
    // only when the feature is on and camera permission is granted, and its result comes back
    // through results(TAG) in onViewResumed. onRideEnded runs on both paths.
    private fun showRentalSummary(endRideData: EndRideData) {
        val rentalSummaryInfo = RentalSummaryInfo.create(endRideData, vehicle)
        if (parkingAfterRideUseCase.isAfterRidePictureEnabled() && permissionDataSource.hasCameraPermission()) {
            router.navigate(AfterRidePictureRoute(TAG, rentalSummaryInfo))
        } else {
            router.navigate(EndRideRoute(rentalSummaryInfo))
        }
        parkingAfterRideUseCase.onRideEnded()
    }

    // Tracks the flag variant and whether its value is exactly true, so a missing or non-true
    // value counts as false. The ride itself ends later through the endRideEvents subscription.
    fun onEndRideClicked() {
        val flag = EndRideFeatureFlag
        val usageEvent = UpdateTracker.UsageEvent(
            featureFlagUseCase.getVariant(flag),
            featureFlagUseCase.getValue(flag, flag.defaultValue) == true,
        )
        usageTracker.trackEndRideClicked(rideId, vehicle, usageEvent)
        endRideContract.startEndRide()
    }

    // The property is copied to a local so the null check smart-casts it. Nothing happens when the
    // bell is disabled or the vehicle is unknown, and ring failures are dropped by the empty error
    // handler.
    fun unlockActiveVehicle() {
        val vehicle = vehicle
        if (isBellEnabled && vehicle != null) {
            bookingTracker.trackBellRung(vehicle.id)
            vehicleContract.ringBell(vehicle.code)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribe({}, {})
                .disposeOnPause()
        }
    }

    // When camera location is required, the ride waits for the camera result. That path does not
    // carry isErrorReportingEnabled, because handleZenvoLiaResult always ends the ride with false.
    private fun handleParkingOverride(isErrorReportingEnabled: Boolean) {
        if (parkingAfterRideUseCase.isCameraLocationRequired(vehicle)) {
            openZenvoLiaLocation(
                entryPoint = ParkingOverrideEntryPoint.MAP,
                vehicle = requireNotNull(vehicle),
                isQrScannerEnabled = parkingAfterRideUseCase.isQrScannerEnabled(vehicle),
            )
        } else {
            endRide(isErrorReportingEnabled, resultListenerScope = mapFragmentScope)
        }
    }

    // SUCCESS ends the ride. ERROR shows the override flow if one is available and otherwise ends
    // the ride. CANCELLED shows the override flow when available and never ends the ride. Any
    // other result is ignored.
    private fun handleZenvoLiaResult(result: ZenvoLiaLocationContract.Result) {
        when (result) {
            ZenvoLiaLocationContract.Result.SUCCESS -> {
                endRide(false, resultListenerScope = mapFragmentScope)
            }
            ZenvoLiaLocationContract.Result.ERROR -> {
                if (accurateParkingOverrideContract.isOverrideAvailable()) {
                    showParkingOverrideFlow()
                    // The override state is reset only after the error dialog has read the entry
                    // point.
                    accurateParkingOverrideContract.reset()
                } else {
                    endRide(false, resultListenerScope = mapFragmentScope)
                }
            }
            ZenvoLiaLocationContract.Result.CANCELLED -> {
                if (accurateParkingOverrideContract.isOverrideAvailable()) {
                    showParkingOverrideFlow()
                }
                // The reset runs whether or not an override was shown, so a cancelled attempt
                // leaves no entry point behind.
                accurateParkingOverrideContract.reset()
            }
            else -> {
            }
        }
    }

    // Reads the entry point stored by openZenvoLiaLocation. Only the two parking-override entry
    // points convert, and any other throws in toRideError.
    private fun showParkingOverrideFlow() {
        gallaRoErrorHandler.showRideError(
            vehicle,
            accurateParkingOverrideContract.entryPoint().toRideError(),
            GallaRoErrorHandler.ElvoZoOptions(false, null),
        )
    }

    // The MPZ entry point maps to a mandatory-zone error and the NPZ entry point maps to a
    // no-parking-zone error without report approval.
    private fun ParkingOverrideEntryPoint.toRideError(): RideError = when (this) {
        ParkingOverrideEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ -> RideError.MandatoryParkingZone(null)
        ParkingOverrideEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ -> RideError.NoParkingZone(false)
        else -> throw IllegalStateException("Could not convert to RideError: unsupported VpsFlowEntryPoint ($this).")
    }

    // The flag is true only for a loaded route. Any other route value, or a stream error, sets it
    // to false.
    private fun handleTorvoZaRoute() {
        torvoZaRouteNavigationUseCase.route().subscribe({
            hasNavigationDestination = it is TorvoZaRoute.TorvoZaRouteLoaded
        }, {
            hasNavigationDestination = false
        })
            .disposeOnPause()
    }

    // The entry point is stored before navigating, so the override handling in
    // handleZenvoLiaResult can read it later. The proximity-check and threshold defaults stay
    // false and null for the call in this class.
    private fun openZenvoLiaLocation(
        entryPoint: ParkingOverrideEntryPoint,
        vehicle: Vehicle,
        isQrScannerEnabled: Boolean,
        skipParkingSpotProximityCheck: Boolean = false,
        accuracyThreshold: Double? = null,
    ) {
        accurateParkingOverrideContract.setEntryPoint(entryPoint)
        router.navigate(
            ZenvoLiaLocationRoute(
                vehicle,
                isQrScannerEnabled,
                skipParkingSpotProximityCheck,
                accuracyThreshold,
            ),
        )
    }

    // Loading is hidden first. On a repeated validation failure the how-to-lock sheet is shown,
    // and otherwise the error handler takes over. The override state is reset on both paths.
    private fun showRideEndError(error: Throwable, isErrorReportingEnabled: Boolean, rideId: String, resultListenerScope: String) {
        sendNavigationEvent(NavigationEvent.LoadingNavigation(LoadingState.Type.NONE))

        Timber.d(error)

        deferEndRideError(error).subscribeSafely { isEndRideError ->
            if (isEndRideError) {
                showHowToLockSheet()
            } else {
                gallaRoErrorHandler.handleEndRideError(
                    error,
                    vehicle,
                    getParkingSpotSelector(isErrorReportingEnabled),
                    mapFragmentScope,
                    { sendNavigationEvent(it) },
                    GallaRoErrorHandler.ResultOptions(false, mapFragmentScope),
                    GallaRoErrorHandler.ElvoZoOptions(isErrorReportingEnabled, null),
                    isParkingOverrideEligible(vehicle),
                    rideId,
                )
                // Signalled only on the error-handler path, not when the how-to-lock sheet is
                // shown.
                tierIdlingResourceManager.signal(IdlingResourcesToken.RideFinished)
            }
            accurateParkingOverrideContract.reset()
        }.disposeOnDestroy()
    }

    // Emits true when the current ride already failed with this error before.
    private fun deferEndRideError(endRideError: Throwable): Single<Boolean> =
        Single.defer {
            // Only the validation error counts here. Other errors go straight to
            // gallaRoErrorHandler. A state with no ride id compares as an empty string.
            if (endRideError == RideError.EndRideValidationError) {
                rideUseCase.rideState().firstOrError().map { handleRideIdSelection(getRideIdFromState(it).orEmpty()) }
            } else {
                Single.just(false)
            }
        }

    // The boolean is copied into every EndRideError pushed on endRideErrorRelay. The selector
    // object looks up the attached selector at call time, so one attached later is still used, and
    // ParkingSpotView.None is returned while none is attached.
    private fun getParkingSpotSelector(fromMandatoryEndRidePicture: Boolean) =
        GallaRoErrorHandler.Callbacks(
            { elvoZoError: ElvoZoError ->
                relays.endRideErrorRelay.accept(EndRideError(elvoZoError, fromMandatoryEndRidePicture))
            },
            navigationEventConsumer,
            object : GallaRoErrorHandler.ParkingSpotSelector {
                override fun select(parkingSpotId: String): ParkingSpotView =
                    parkingSpotSelector?.select(parkingSpotId) ?: ParkingSpotView.None
            },
        )

    // The primary action dismisses the sheet, tracks the click and tries the end ride again with
    // reporting off. The secondary action only dismisses. Showing the sheet is tracked once per
    // call.
    private fun showHowToLockSheet() {
        relays.bottomSheetRelay.accept(
            GallaRoDialogFactory.createHowToLockSheet(
                resourceProvider,
                {
                    it.dismiss()
                    valsaroBikeEndRideTracker.trackButtonClick("how_to_lock")
                    endRide(false, resultListenerScope = mapFragmentScope)
                },
                { it.dismiss() },
            ),
        )
        valsaroBikeEndRideTracker.trackHowToLockShown(vehicle)
    }

    // Exactly one of these runs: it either stops active in-app navigation or clears the pending
    // route.
    private fun closeNavigation() {
        if (solteTecContract.isNavigating()) {
            dismissSolteTecContract.dismiss()
        } else {
            torvoZaRouteNavigationUseCase.clearRoute()
        }
    }

    // Takes a single snapshot of the active ride. Nothing opens while the vehicle is unknown.
    fun showRideDetails() {
        activeRideUpdateContract.activeRide()
            .firstOrError()
            .observeOn(schedulerProvider.main)
            .subscribeSafely { ride ->
                vehicle?.let { router.navigate(RideDetailsNavigation(ride.isPaused, pricing, it)) }
            }
            .disposeOnPause()
    }

    // Ticks every minute. A refresh runs only while the ride is in progress, and ticks before
    // rideInProgress first emits are dropped by withLatestFrom. Each call adds its own timer until
    // the next pause.
    fun startRideTimer() {
        Observable.interval(1, 1, TimeUnit.MINUTES, schedulerProvider.computation)
            .withLatestFrom(rideUseCase.rideInProgress()) { _, isRideInProgress -> isRideInProgress }
            .filter { it }
            .flatMapCompletable { rideUseCase.refreshRide() }
            .subscribeSafely()
            .disposeOnPause()
    }

    // For every ride state this updates the add-rider button, then loads pricing for single rides.
    // A pricing failure is logged and completes empty, which keeps the previous pricing. A
    // non-single state yields None, which clears pricing to null.
    private fun observePricing() {
        rideUseCase.rideState()
            .flatMapMaybe {
                val isSingleRide = it is RideState.GallaRo.SingleRide
                // Short-circuiting keeps both casts from running on other states. For example, a
                // paused single ride makes the ride inactive and hides the button, and a
                // non-single state fails the first argument and also hides it.
                updateAddRiderButtonVisibility(
                    isSingleRide &&
                        dalriTecContract.isDalriTecSupported((it as RideState.GallaRo.SingleRide).rideDetails.vehicle),
                    !isSingleRide || !(it as RideState.GallaRo.SingleRide).isPaused,
                )
                if (isSingleRide) {
                    it as RideState.GallaRo.SingleRide
                    pricingUseCase.getPricing(it.rideDetails.id, it.rideDetails.vehicle.id)
                        .toMaybe()
                        .doOnError { error -> PricingErrorLogger(error) }
                        .onErrorComplete()
                        .map { pricing -> pricing.toOptional() }
                } else {
                    Maybe.just<Optional<Pricing>>(None)
                }
            }
            .observeOn(schedulerProvider.main)
            .subscribe({
                pricing = it.toNullable()
            }, {})
            .disposeOnPause()
    }

    // The button is visible only when the vehicle supports DalriTec, the feature is enabled and
    // the ride is not paused.
    private fun updateAddRiderButtonVisibility(isDalriTecSupported: Boolean, isRideActive: Boolean) {
        addRiderButtonVisible = isDalriTecSupported && dalriTecFeatureUseCase.isEnabled() && isRideActive
    }

    // Sends the code to the view as a navigation event and does nothing else.
    fun showParkingSpotInfoDoorHandle(vehicleCode: String) {
        sendNavigationEvent(
            NavigationEvent.VehicleCodeNavigation(vehicleCode),
        )
    }

    // The timeout flag is nullable and is compared with false, so null keeps the bell disabled.
    data class ViewData(val rideState: RideState.GallaRo.SingleRide, val isVehicleOnRingTimeout: Boolean?)

    // Output channels the view subscribes to for messages, sheets, end-ride errors and vehicle
    // payloads.
    interface GallaRoRelays {
        val errorMessageRelay: com.jakewharton.rxrelay2.d<String>
        val vehicleOptionalRelay: com.jakewharton.rxrelay2.d<Optional<Vehicle>>
        val bottomSheetRelay: com.jakewharton.rxrelay2.d<BottomSheetAction>
        val endRideErrorRelay: com.jakewharton.rxrelay2.d<EndRideError>
        val parkingSpotRelay: com.jakewharton.rxrelay2.d<String>
        val unitRelay: com.jakewharton.rxrelay2.d<Unit>
        val vehicleRelay: com.jakewharton.rxrelay2.d<Vehicle>
    }

    // Payload of endRideErrorRelay, built in getParkingSpotSelector from the handler's error and
    // the copied boolean.
    data class EndRideError(
        val elvoZoError: ElvoZoError,
        val fromMandatoryEndRidePicture: Boolean,
    )

    fun publishVehicleOptional() {
        /**
         * Emits None while the vehicle is unknown.
         */
        relays.vehicleOptionalRelay.accept(vehicle.toOptional())
    }

    fun publishVehicle() {
        // Requires the vehicle to be set, because the !! throws NullPointerException while it is
        // null.
        relays.vehicleRelay.accept(vehicle!!)
    }

    private fun navigateToDalriTec(vehicle: Vehicle) {
        dalriTecNavigator.openDalriTec(vehicle)
    }

    // requireNotNull throws IllegalArgumentException when no vehicle is known.
    private fun isParkingOverrideEligible(vehicle: Vehicle?) =
        accurateParkingOverrideContract.isSupported(requireNotNull(vehicle).type)

    // API and HTTP errors show the general error title, and every other throwable shows the
    // no-internet message.
    private fun showVehicleLoadError(throwable: Throwable) {
        if (throwable is ApiError || throwable is HttpException) {
            relays.errorMessageRelay.accept(resourceProvider.getString(R.string.error_general_title))
        } else {
            relays.errorMessageRelay.accept(resourceProvider.getString(R.string.error_no_internet))
        }
    }

    // Report events show the no-parking-zone error with the report's approval flag. End-ride
    // events end the ride and pass that approval as isErrorReportingEnabled.
    private fun observeVelraTro() {
        velraTroEventRelay.reportEvents()
            .subscribeSafely {
                gallaRoErrorHandler.showRideError(
                    vehicle,
                    RideError.NoParkingZone(true),
                    GallaRoErrorHandler.ElvoZoOptions(it.isVelraTroApproved, null),
                )
            }
            .disposeOnPause()

        velraTroEventRelay.endRideEvents()
            .subscribeSafely {
                endRide(it.isVelraTroApproved, resultListenerScope = mapFragmentScope)
            }
            .disposeOnPause()
    }

    companion object {
        /**
         * The same string keys the after-ride-picture route and its results subscription.
         */
        private val TAG: String = GallaRoViewModel::class.java.name
    }


  // A function object that dismisses the sheet it receives.
  object DismissSheet : (BottomSheet) -> Unit {
    override fun invoke(sheet: BottomSheet) {
      sheet.dismiss()
    }
  }

  // Returns its input unchanged, which makes it usable as a filter that keeps only true values.
  object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
  }

  // observePricing invokes it in doOnError, so pricing failures are logged as non-fatal and the
  // stream continues.
  object PricingErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
      ErrorLogger.logNonFatal(t, "Fetching and displaying pricing at a best effort approach")
    }
  }

  // Drops the tick count and keeps the boolean, the same combination startRideTimer uses with
  // withLatestFrom.
  object SecondBooleanSelector : BiFunction<Long, Boolean, Boolean> {
    override fun apply(first: Long, second: Boolean) = second
  }

  // Logs a bell failure as non-fatal.
  object RingBellErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
      ErrorLogger.logNonFatal(t, "Failing to ring bell is non-fatal issue")
    }
  }

  // Subscribes to execute() on the model's tracking use case, ignores success and logs failures
  // non-fatally. The disposable is handed to disposeOnPauseOf on the model.
  class SubscribeAndTrack(private val model: GallaRoViewModel) : () -> Unit {
    override fun invoke() {
      val disposable = model.trackGallaRoScreenViewUseCase
        .execute()
        .subscribe(
          { doNothing() },
          BestEffortErrorLogger)
      model.disposeOnPauseOf(disposable)
    }

    private fun doNothing() {}

    /**
     * Logs any failure of the tracking call as non-fatal.
     */
    private object BestEffortErrorLogger : (Throwable) -> Unit {
      override fun invoke(t: Throwable) {
        ErrorLogger.logNonFatal(t, "Best effort operation")
      }
    }
  }

  // Retries after an error while the current ride state accepts it, waiting between attempts
  // and flagging the final attempt before giving up.
  class RetryOnRideError(
    private val maxRetryCount: Int,
    private val model: GallaRoViewModel
  ) : (Flowable<Throwable>) -> Publisher<*> {
    override fun invoke(errorFlowable: Flowable<Throwable>): Publisher<*> = errorFlowable
        .v { error ->
          model.rideStateStream()
            .firstOrError()
            .E { rideState ->
              if (model.isEndRideError(error, rideState)) error else throw error
            }
        }
        .d0(Flowable.range(1, maxRetryCount + 1)) { error: Throwable, retryCount: Int ->
          when {
            // Flowable.range yields 1 up to maxRetryCount plus one. With a count of 2, the value 2
            // calls update(true) and the value 3 rethrows the error.
            retryCount > maxRetryCount -> throw error // Exceeded retries, bubble up the error
            retryCount == maxRetryCount -> model.valsaroBikeLockErrorUseCase.update(true)
          }
          retryCount
        }
        .p {
          Flowable.X(model.retryDelayMillis(), TimeUnit.MILLISECONDS,
            model.schedulerProvider.scheduler())
        }
  }

  // A standalone implementation in which every relay is a new PublishRelay. It also holds one more
  // String relay, returned by getRideIdRelay.
  class GallaRoRelaysImpl : GallaRoRelays {
    override val endRideErrorRelay: com.jakewharton.rxrelay2.d<EndRideError> = PublishRelay.create()
    override val vehicleOptionalRelay: com.jakewharton.rxrelay2.d<Optional<Vehicle>> = PublishRelay.create()
    private val ridIdRelay = c.f<String>()
    override val parkingSpotRelay: com.jakewharton.rxrelay2.d<String> = PublishRelay.create()
    override val vehicleRelay: com.jakewharton.rxrelay2.d<Vehicle> = PublishRelay.create()
    override val bottomSheetRelay: com.jakewharton.rxrelay2.d<BottomSheetAction> = PublishRelay.create()
    override val unitRelay: com.jakewharton.rxrelay2.d<Unit> = PublishRelay.create()
    override val errorMessageRelay: com.jakewharton.rxrelay2.d<String> = PublishRelay.create()

    fun getRideIdRelay(): c<String> = ridIdRelay
  }

  // Pairs a fixed single ride with a non-null timeout flag, the same pairing that
  // rideStateForSingleRide builds.
  class CreateRideUiState(private val singleRide: RideState.GallaRo.SingleRide) : (Boolean) -> ViewData {
    override fun invoke(isVehicleOnRingTimeout: Boolean): ViewData = ViewData(singleRide, isVehicleOnRingTimeout)
  }

  // Forwards the throwable to showVehicleLoadError, so it gets the same message choice.
  class HandleRideError(private val model: GallaRoViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
      model.showVehicleLoadError(throwable)
    }
  }

  // True only for a single ride whose id differs from the saved lock-error ride id. Every other
  // state gives false.
  class IsOtherSingleRide(private val gallaRoViewModel: GallaRoViewModel) : (RideState) -> Boolean {
    override fun invoke(rideState: RideState): Boolean =
      rideState is RideState.GallaRo.SingleRide && !gallaRoViewModel.isCurrentRide(rideState.rideDetails.id)
  }
}
