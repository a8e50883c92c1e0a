/*
 * Decides what happens when a user starts a ride. The allowed-country check on the current
 * location text is zipped with the vehicle-proximity result, and that pair picks exactly one
 * outcome. Outcomes are reported through ElvoZoViewModel subjects or RideDoneCallback, and only
 * one outcome hands off to ProceedStartRideUseCase.
 */
package app.ride.start

import app.ride.api.DalriTecUseCase
import app.location.LocationTextSource
import app.rental.RideDoneCallback
import app.resources2.emitUnit
import app.ride2.NavigationTarget
import app.ride2.StartRideParameters
import app.elvozo.ElvoZoViewModel
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartActionDescription
import com.aldenor.shell.model.StartRideErrorWrapper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

internal class StartRideUseCase(
    private val distanceCheckFlag: DistanceCheckFlag,
    private val getVehiclesUseCase: VehicleRepository,
    private val locationTextSource: LocationTextSource,
    private val dalriTecUseCase: DalriTecUseCase,
    private val elvoZoViewModel: ElvoZoViewModel,
    private val proceedStartRideUseCase: ProceedStartRideUseCase,
    private val rideDoneCallback: RideDoneCallback,
) {

    // QR scanner starts skip the distance check while the flag is on
    fun isVehicleNearby(startRideParameters: StartRideParameters): Single<Boolean> =
        if (startRideParameters.isFromQrScanner && distanceCheckFlag.isEnabled()) {
            // Skips reserveVehicle entirely, so the start goes on as if the vehicle were close.
            Single.just(true)
        } else {
            getVehiclesUseCase.reserveVehicle(startRideParameters.vehicle)
        }

    /**
     * isVehicleNearby runs while this chain is built, so the flag is read and reserveVehicle is
     * called when startRide is called, not on subscription. An error from either Single fails the
     * returned Completable.
     */
    fun startRide(startRideParameters: StartRideParameters): Completable =
        locationTextSource.getCurrentLocationText()
            .flatMap { dalriTecUseCase.checkCountryAllowed(it) }
            .zipWith(isVehicleNearby(startRideParameters))
            .flatMapCompletable { (supportedCountry, isVehicleNearby) ->
                when {
                    // This is checked first, so a distant vehicle wins even when the country is
                    // also unsupported. The failure goes both to the callback and to the UI error
                    // stream.
                    !isVehicleNearby -> {
                        rideDoneCallback.rideDoneUnsuccessful(
                            startRideParameters.vehicle,
                            IllegalStateException("TooFarAwayFromVehicle"),
                            false
                        )
                        elvoZoViewModel.startRideErrorsSubject.accept(
                            StartRideErrorWrapper(
                                StartActionDescription.StartRide.StartStandardRide,
                                ElvoZoError.TooFarAwayFromVehicleError
                            )
                        )
                        Completable.complete()
                    }
                    // An unsupported country only matters for DalriTec starts. In that case the
                    // scanner closes and the chain completes.
                    startRideParameters.isDalriTec && !supportedCountry -> {
                        elvoZoViewModel.onQrScannerCloseSubject.emitUnit()
                        Completable.complete()
                    }
                    // Navigation starts go to route destination selection for this vehicle.
                    startRideParameters.withNavigation -> {
                        elvoZoViewModel.galvaRenEventsSubject.accept(NavigationTarget.TorvoZaRouteDestinationSelection(startRideParameters.vehicle))
                        Completable.complete()
                    }
                    // This is the only branch returning a Completable that does work, and its
                    // errors reach the caller.
                    startRideParameters.ignoreHowToForRepeatingUser -> {
                        proceedStartRideUseCase.execute(startRideParameters)
                    }
                    else -> {
                        // This is reached when none of the earlier cases apply, and it shows the
                        // how-to screen first.
                        elvoZoViewModel.galvaRenEventsSubject.accept(NavigationTarget.HowToRide)
                        Completable.complete()
                    }
                }
            }

    companion object
}
