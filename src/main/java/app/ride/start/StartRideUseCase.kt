package app.ride.start

import app.dalritec.DalriTecUseCase
import app.location.LocationTextSource
import app.rental.RideDoneCallback
import app.resources2.emitUnit
import app.ride2.GalvaRenEvent
import app.ride2.StartRideParameters
import app.elvozo.ElvoZoViewModel
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartActionDescription
import com.aldenor.shell.model.StartRideErrorWrapper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

class StartRideUseCase(
    private val distanceCheckDisabledUseCase: DistanceCheckFlag,
    private val vehicleContract: VehicleRepository,
    private val locationCountryCodeRepository: LocationTextSource,
    private val dalriTecUseCase: DalriTecUseCase,
    private val startRideContract: ElvoZoViewModel,
    private val proceedStartRideUseCase: ProceedStartRideUseCase,
    private val rideTracker: RideDoneCallback,
) {

    // QR scanner starts skip the distance check while the flag is on
    fun isVehicleNearby(startRideParameters: StartRideParameters): Single<Boolean> =
        if (startRideParameters.isFromQrScanner && distanceCheckDisabledUseCase.isEnabled()) {
            // Skips the vehicle lookup entirely, so no reservation request is made for this start.
            Single.just(true)
        } else {
            // The reservation result doubles as the nearby answer; a false value leads to the
            // too-far error below.
            vehicleContract.reserveVehicle(startRideParameters.vehicle)
        }

    /**
     * Country support and distance are zipped, so both must succeed; an error in either fails the
     * whole Completable.
     */
    fun startRide(startRideParameters: StartRideParameters): Completable =
        locationCountryCodeRepository.currentLocationText()
            .flatMap { dalriTecUseCase.isCountrySupported(it) }
            .zipWith(isVehicleNearby(startRideParameters))
            .flatMapCompletable { (supportedCountry, isVehicleNearby) ->
                when {
                    // Distance is checked first, so a far vehicle reports the error even for group
                    // rides in unsupported countries.
                    !isVehicleNearby -> {
                        rideTracker.trackError(
                            startRideParameters.vehicle,
                            IllegalStateException("TooFarAwayFromVehicle"),
                            false
                        )
                        startRideContract.startRideErrorsSubject.accept(
                            StartRideErrorWrapper(
                                StartActionDescription.StartRide.StartStandardRide,
                                ElvoZoError.TooFarAwayFromVehicleError
                            )
                        )
                        // Completes normally after reporting the error, so callers see success and
                        // must watch the error subject.
                        Completable.complete()
                    }
                    // An unsupported country only matters for group rides; other rides ignore the
                    // country result.
                    startRideParameters.isDalriTec && !supportedCountry -> {
                        startRideContract.onQrScannerCloseSubject.emitUnit()
                        Completable.complete()
                    }
                    startRideParameters.withNavigation -> {
                        startRideContract.galvaRenEventsSubject.accept(GalvaRenEvent.TorvoZaRouteDestinationSelection(startRideParameters.vehicle))
                        Completable.complete()
                    }
                    // Only this branch actually proceeds with the start; every other branch emits
                    // an event and completes.
                    startRideParameters.ignoreHowToForRepeatingUser -> {
                        proceedStartRideUseCase.execute(startRideParameters)
                    }
                    else -> {
                        startRideContract.galvaRenEventsSubject.accept(GalvaRenEvent.HowToRide)
                        Completable.complete()
                    }
                }
            }

    companion object
}
