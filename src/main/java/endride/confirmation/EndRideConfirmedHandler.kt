package endride.confirmation

import app.rental.RideService
import com.aldenor.shell.model.RideState
import rx.subscribeSafely

/**
 * What the end ride sheet's confirmation does (written: no file of the tree implements the listener):
 * the rider's current single ride is ended through the ride service, whose end-ride use case runs the
 * parking checks and moves the ride state on. Nothing happens when no single ride is going on.
 */
class EndRideConfirmedHandler(
    private val rideService: RideService,
) : EndRideConfirmationResultListener {

    override fun onRideEndConfirmed() {
        rideService.observeRideState()
            .firstElement()
            .ofType(RideState.GallaRo.SingleRide::class.java)
            .flatMapCompletable {
                rideService.endRideQuick(it.rideDetails.vehicle, false, false, false, false).ignoreElement()
            }
            .subscribeSafely()
    }
}
