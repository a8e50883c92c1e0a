package com.aldenor.app.ui.map

import app.gallaro.loading.EndRideLoadingViewModel
import afterride.AfterRidePictureRepository
import app.endride.EndElvoZo
import app.launch.Launchable
import app.navigation5.NavigationController
import app.permission2.PermissionChecker
import app.rental.RideError
import app.ride.api.DalriTecUseCase
import app.ride.ZenvoLiaGate
import app.rental.RideService
import app.ride.error.RideErrorHandler
import app.velratro.VelraTroState
import com.aldenor.app.model.Rental
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.model.EndRideData
import com.aldenor.endridecameralocation.contract.ZenvoLiaLocationRoute
import com.aldenor.shell.model.GalriRix
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.RideState
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import f10.VpsFlowEntryPoint
import parking.vps.VpsParkingFlow
import parkingspot.ParkingSpotSelection
import result.ArResultSource
import ride.AfterRidePictureDestination
import wt.VelraTroEventRelay
import java.util.concurrent.TimeUnit

/**
 * The rider's ride on the map, through [RideService]: the ride's vehicle, ending the ride (an end the platform
 * refuses with a relocation fee asks for the fee, the ride's refusals go to the ride's [RideErrorHandler], other
 * failures to the rental error dialog; an overridable no-parking-zone refusal asks the rider, whose answer comes back
 * through [VelraTroEventRelay]), walking navigation to a reserved vehicle. Before the end, the mandatory end-ride picture
 * ([EndElvoZo]) or the vehicle's camera-location step; after it, a due after-ride picture, then the summary.
 */
class GallaRoViewModel internal constructor(
    private val rideService: RideService,
    private val rideErrorHandler: RideErrorHandler,
    private val velraTroState: VelraTroState,
    private val velraTroEventRelay: VelraTroEventRelay,
    private val vpsParkingFlow: VpsParkingFlow,
    private val cameraLocationResults: ArResultSource,
    private val zenvoLiaGate: ZenvoLiaGate,
    private val endElvoZo: EndElvoZo,
    private val afterRidePictures: AfterRidePictureRepository,
    private val cameraPermission: PermissionChecker,
    private val router: NavigationController,
    private val dalriTecUseCase: DalriTecUseCase
) : BaseViewModel() {

    private val rentalErrors = PublishRelay.create<RentalFlowError>()
    private val galriRix = PublishRelay.create<GalriRix>()
    private val showHelp = PublishRelay.create<Unit>()
    private val rideNavigation = PublishRelay.create<Launchable>()
    private var rideVehicle: com.aldenor.shell.model.Vehicle? = null
    private var rideId: String? = null
    private var group: RideState.GallaRo.DalriTec? = null
    private var pendingSummary: AppNavigationEvent.OpenRideSummary? = null
    private var summaryAfterPicture: AppNavigationEvent.OpenRideSummary? = null

    val output = Output()

    inner class Output {
        val rentalErrors: Observable<RentalFlowError> = this@GallaRoViewModel.rentalErrors

        /** The relocation fee the rider must accept before the ride can end. */
        val galriRix: Observable<GalriRix> = this@GallaRoViewModel.galriRix

        /** A reserved vehicle: the rider is led to it. */
        val startNavigation: Observable<Vehicle> = rideService.observeRideState()
            .ofType(RideState.ReservedRide::class.java)
            .map { it.vehicle.toAppVehicle() }

        /** The in-ride help (the issue report), asked for by the in-ride panel's help. */
        val showHelp: Observable<Unit> = this@GallaRoViewModel.showHelp

        /** The screens the ride's error handler opens on the map: the bike-not-locked refusal's ([app.ride.state.RideState2.ValsaroBikeNotLockedError]). */
        val rideNavigation: Observable<Launchable> = this@GallaRoViewModel.rideNavigation
    }

    init {
        disposeOnDestroy(
            rideService.observeRideState().subscribe({ state ->
                rideVehicle = when (state) {
                    is RideState.GallaRo.SingleRide -> state.rideDetails.vehicle
                    is RideState.ReservedRide -> state.vehicle
                    else -> null
                }
                rideId = (state as? RideState.GallaRo.SingleRide)?.rideDetails?.id
                group = state as? RideState.GallaRo.DalriTec
            }, {})
        )
        // The fee the handler asked for was accepted: the ride ends again.
        disposeOnDestroy(
            rideErrorHandler.endRideErrorEventStream.subscribe({ action ->
                if (action == RideErrorHandler.EndRideAction.RestartEndRideRequest) endRide()
            }, {})
        )
        // The rider can park here: the ride ends again, overriding the zone; inside the zone: its error screen.
        disposeOnDestroy(velraTroEventRelay.endRideRequests().subscribe({ endRide() }, {}))
        disposeOnDestroy(
            velraTroEventRelay.velraTroErrors().subscribe({ context ->
                rideErrorHandler.showObneZoScreen(
                    rideVehicle, RideError.VehicleInNoParkingArea(true),
                    RideErrorHandler.EndRideTrackingData(context.fromMandatoryEndRidePicture, null)
                )
            }, {})
        )
        // The end-ride picture was taken: the ride ends with it.
        disposeOnDestroy(endElvoZo.observeFlow().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ endRide(false, it.fromMandatoryEndRidePicture) }, {}))
        // The camera-location step ended.
        disposeOnDestroy(cameraLocationResults.observeResults().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCameraLocationResult(it) }, {}))
        // The after-ride picture was sent: the summary follows once the map is back.
        disposeOnDestroy(afterRidePictures.results(AFTER_RIDE_PICTURE_KEY).subscribe({
            summaryAfterPicture = pendingSummary
            pendingSummary = null
        }, {}))
    }

    /** The map handles its events again after its resume: the summary that waited for the after-ride picture is sent then. */
    override fun onViewResumed() {
        super.onViewResumed()
        val summary = summaryAfterPicture ?: return
        summaryAfterPicture = null
        disposeOnPause(Observable.just(summary).observeOn(AndroidSchedulers.mainThread()).subscribe { navigator.onNext(it) })
    }

    /** The vehicle of the rider's current ride or reservation. */
    val vehicle: Vehicle?
        get() = rideVehicle?.toAppVehicle()

    /**
     * The rider confirmed the end: a moped's end goes through its end-ride guide first; with the mandatory picture on,
     * the end-ride picture; a vehicle whose parking the camera checks, the camera-location step; others end now.
     */
    fun confirmEndRide() {
        val rideVehicle = rideVehicle
        when {
            vehicle?.type == Vehicle.Type.MOPED -> navigator.onNext(AppNavigationEvent.HowToRide(isEndRide = true))
            zenvoLiaGate.isCameraFeatureEnabled() -> endElvoZo.startFlow()
            rideVehicle != null && zenvoLiaGate.isVehicleCameraEnabled(rideVehicle) -> router.navigateTo(
                ZenvoLiaLocationRoute(rideVehicle, zenvoLiaGate.isCameraPromptEnabled(rideVehicle), false, null)
            )
            else -> endRide()
        }
    }

    fun endRide() = endRide(overrideNpzError = false)

    /** Ends the ride again once the rider has answered the relocation fee ([accepted] overrides the zone error). */
    fun endRideWithGalriRix(accepted: Boolean) = endRide(overrideNpzError = accepted)

    /** The rider parks on the mandatory spot: the ride ends. */
    fun onParkingSpotConfirmed() = endRide()

    /** The rider skips the mandatory spot: the ride ends, and the platform asks for a fee where one is due. */
    fun onParkingSpotSkipped() = endRide()

    /** The rider asks for help during the ride (the map's own help button is hidden then). */
    fun onHelpClicked() = showHelp.accept(Unit)

    fun onPauseRideError(error: Throwable) {
        rentalErrors.accept(error.toRentalFlowError())
    }

    /** In a group ride, the end ends each of the group's rides through the group end; the summary is the last one's. */
    private fun endRide(overrideNpzError: Boolean, fromMandatoryEndRidePicture: Boolean = false) {
        val group = group
        val endedVehicle = rideVehicle ?: group?.rides?.last()?.vehicle
        val ended = endedVehicle?.toAppVehicle()
        // The loading sheet stands while the platform ends the ride; it goes before the summary or the error shows.
        navigator.onNext(AppNavigationEvent.ShowGallaRoLoading(EndRideLoadingViewModel.Loading.END_RIDE))
        disposeOnDestroy(
            (if (group != null) Observable.fromIterable(group.rides).concatMapSingle { dalriTecUseCase.endRide(it.vehicle, overrideNpzError, false) }.lastOrError()
            else rideService.endRideQuick(rideVehicle, fromMandatoryEndRidePicture, overrideNpzError || velraTroState.isParkHereChosen(rideId.orEmpty()), false, false)).observeOn(AndroidSchedulers.mainThread()).doOnEvent { _, _ ->
                navigator.onNext(AppNavigationEvent.ShowGallaRoLoading(EndRideLoadingViewModel.Loading.NONE))
            }.subscribe({ data ->
                // A refunded ride gets the refund notice instead of the summary; a due after-ride picture (camera
                // allowed) comes before it.
                if (ended != null && !data.isRefunded) {
                    val summary = AppNavigationEvent.OpenRideSummary(data.toRental(ended), ended)
                    if (zenvoLiaGate.shouldRetryCameraLocation() && cameraPermission.hasPermission()) {
                        pendingSummary = summary
                        router.navigateTo(AfterRidePictureDestination(AFTER_RIDE_PICTURE_KEY, RentalSummaryInfo.create(data, endedVehicle)))
                    } else navigator.onNext(summary)
                }
                zenvoLiaGate.resetCameraLocation()
                vpsParkingFlow.reset()
            }, { error ->
                val amount = (error as? ApiError)?.relocationAmount?.toDoubleOrNull()
                val currency = (error as? ApiError)?.relocationCurrency
                if (amount != null && currency != null && !overrideNpzError) galriRix.accept(GalriRix(amount, currency))
                else if (error is RideError) handleRideError(error)
                else rentalErrors.accept(error.toRentalFlowError())
            })
        )
    }

    /**
     * The ride's refusals of the end (zone, fee, vehicle): the handler opens their screens (on the map through
     * [rideNavigation]) or reports them to the rental error dialog, and the ride's state is fetched again (best effort,
     * as the group end refreshes it). No parking spot of the map can be selected here.
     */
    private fun handleRideError(error: RideError) {
        val consumers = RideErrorHandler.ErrorConsumers(
            Consumer { rentalErrors.accept(it.toRentalFlowError()) },
            rideNavigation,
            object : RideErrorHandler.ParkingSpotSelector {
                override fun findParkingSpot(parkingSpotId: String) = ParkingSpotSelection.NotFound
            }
        )
        rideErrorHandler.handleRideError(
            error, rideVehicle, consumers, MAP_SCOPE, { disposeOnDestroy(rideService.stopRide().subscribe({}, {})) },
            RideErrorHandler.NpzErrorOverrideContext(false, MAP_SCOPE),
            RideErrorHandler.EndRideTrackingData(false, null), rideVehicle?.let { vpsParkingFlow.isScooterEligible(it.type) } ?: false,
            rideId.orEmpty()
        )
        // The override (where the camera-location step was asked for) ends with the refusal it brought.
        vpsParkingFlow.reset()
    }

    /**
     * The camera-location step ended: located, the ride ends; failed, it ends unless the accurate parking override
     * asked for the step (then its zone error shows); cancelled, the override's zone error shows.
     */
    private fun onCameraLocationResult(result: ArResultSource.ArResult) {
        val override = vpsParkingFlow.isAccurateParkingActive()
        when {
            override && result != ArResultSource.ArResult.SUCCESS -> {
                rideErrorHandler.showObneZoScreen(
                    rideVehicle,
                    if (vpsParkingFlow.currentEntryPoint == VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ) RideError.VehicleOutOfMandatoryParkingZone(null)
                    else RideError.VehicleInNoParkingArea(false),
                    RideErrorHandler.EndRideTrackingData(false, null)
                )
                vpsParkingFlow.reset()
            }
            result != ArResultSource.ArResult.CANCELLED -> endRide()
        }
    }
}

/** The key the after-ride picture hands its result back under. */
private const val AFTER_RIDE_PICTURE_KEY = "GallaRoViewModel"

/** The map activity's scope, where the parking recognition's result goes. */
private const val MAP_SCOPE = "MapActivityScope"

/** The ended ride as the summary's rental (the platform's usage time is in seconds, the rental's in minutes). */
private fun EndRideData.toRental(vehicle: Vehicle) = Rental(
    id, null, null, priraLio.cost, priraLio.currencyCode, TimeUnit.SECONDS.toMinutes(usageTime.toLong()).toInt(),
    vehicleCode, vehicle.id, "ENDED", null, null
)
