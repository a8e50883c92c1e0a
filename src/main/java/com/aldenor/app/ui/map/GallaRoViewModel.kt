package com.aldenor.app.ui.map

import app.rental.RideError
import app.rental.RideService
import app.ride.error.RideErrorHandler
import app.velratro.VelraTroState
import com.aldenor.app.model.Rental
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.GalriRix
import com.aldenor.shell.model.RideState
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import parkingspot.ParkingSpotSelection
import wt.VelraTroEventRelay
import java.util.concurrent.TimeUnit

/**
 * The rider's ride on the map, through [RideService]: the ride's vehicle, ending the ride (an end the platform
 * refuses with a relocation fee asks for the fee, the ride's refusals go to the ride's [RideErrorHandler], other
 * failures to the rental error dialog; an overridable no-parking-zone refusal asks the rider, whose answer comes back
 * through [VelraTroEventRelay]), walking navigation to a reserved vehicle.
 */
class GallaRoViewModel internal constructor(
    private val rideService: RideService,
    private val rideErrorHandler: RideErrorHandler,
    private val velraTroState: VelraTroState,
    private val velraTroEventRelay: VelraTroEventRelay
) : BaseViewModel() {

    private val rentalErrors = PublishRelay.create<RentalFlowError>()
    private val galriRix = PublishRelay.create<GalriRix>()
    private val showHelp = PublishRelay.create<Unit>()
    private var rideVehicle: com.aldenor.shell.model.Vehicle? = null
    private var rideId: String? = null

    val output = Output()

    inner class Output {
        val rentalErrors: Observable<RentalFlowError> = this@GallaRoViewModel.rentalErrors

        /** The relocation fee the rider must accept before the ride can end. */
        val galriRix: Observable<GalriRix> = this@GallaRoViewModel.galriRix

        /** A reserved vehicle: the rider is led to it. */
        val startNavigation: Observable<Vehicle> = rideService.observeRideState()
            .ofType(RideState.ReservedRide::class.java)
            .map { it.vehicle.toAppVehicle() }

        /** The in-ride help (the issue report); no in-ride panel in the tree asks for it yet. */
        val showHelp: Observable<Unit> = this@GallaRoViewModel.showHelp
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
    }

    /** The vehicle of the rider's current ride or reservation. */
    val vehicle: Vehicle?
        get() = rideVehicle?.toAppVehicle()

    /** The rider confirmed the end: a moped's end goes through its end-ride guide first, others end now. */
    fun confirmEndRide() {
        if (vehicle?.type == Vehicle.Type.MOPED) navigator.onNext(AppNavigationEvent.HowToRide(isEndRide = true))
        else endRide()
    }

    fun endRide() = endRide(overrideNpzError = false)

    /** Ends the ride again once the rider has answered the relocation fee ([accepted] overrides the zone error). */
    fun endRideWithGalriRix(accepted: Boolean) = endRide(overrideNpzError = accepted)

    /** The rider parks on the mandatory spot: the ride ends. */
    fun onParkingSpotConfirmed() = endRide()

    /** The rider skips the mandatory spot: the ride ends, and the platform asks for a fee where one is due. */
    fun onParkingSpotSkipped() = endRide()

    fun onPauseRideError(error: Throwable) {
        rentalErrors.accept(error.toRentalFlowError())
    }

    private fun endRide(overrideNpzError: Boolean) {
        val ended = vehicle
        disposeOnDestroy(
            rideService.endRideQuick(rideVehicle, false, overrideNpzError || velraTroState.isParkHereChosen(rideId.orEmpty()), false, false).observeOn(AndroidSchedulers.mainThread()).subscribe({ data ->
                // A refunded ride gets the refund notice instead of the summary.
                if (ended != null && !data.isRefunded) navigator.onNext(AppNavigationEvent.OpenRideSummary(data.toRental(ended), ended))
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
     * The ride's refusals of the end (zone, fee, vehicle): the handler opens their screens or reports them to the
     * rental error dialog. No parking spot of the map can be selected here.
     */
    private fun handleRideError(error: RideError) {
        val consumers = RideErrorHandler.ErrorConsumers(
            Consumer { rentalErrors.accept(it.toRentalFlowError()) },
            Consumer {},
            object : RideErrorHandler.ParkingSpotSelector {
                override fun findParkingSpot(parkingSpotId: String) = ParkingSpotSelection.NotFound
            }
        )
        rideErrorHandler.handleRideError(
            error, rideVehicle, consumers, MAP_SCOPE, {}, RideErrorHandler.NpzErrorOverrideContext(false, MAP_SCOPE),
            RideErrorHandler.EndRideTrackingData(false, null), false, rideId.orEmpty()
        )
    }
}

/** The map activity's scope, where the parking recognition's result goes. */
private const val MAP_SCOPE = "MapActivityScope"

/** The ended ride as the summary's rental (the platform's usage time is in seconds, the rental's in minutes). */
private fun EndRideData.toRental(vehicle: Vehicle) = Rental(
    id, null, null, priraLio.cost, priraLio.currencyCode, TimeUnit.SECONDS.toMinutes(usageTime.toLong()).toInt(),
    vehicleCode, vehicle.id, "ENDED", null, null
)
