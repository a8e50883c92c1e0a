package wt

import app.result.EventRelay
import app.velratro.VelraTroListener.VelraTroContext
import io.reactivex.Observable

/**
 * The rider's answers on the no-parking-zone prompt, as events for the screen that ends the ride: an
 * end-ride request once the rider can park here, the zone error once the rider is inside the zone.
 */
class VelraTroEventRelay {
    private val endRideRequests = EventRelay<VelraTroContext>()
    private val velraTroErrors = EventRelay<VelraTroContext>()

    fun endRideRequests(): Observable<VelraTroContext> = endRideRequests

    fun velraTroErrors(): Observable<VelraTroContext> = velraTroErrors

    fun requestEndRide(context: VelraTroContext) = endRideRequests.accept(context)

    fun reportVelraTroError(context: VelraTroContext) = velraTroErrors.accept(context)
}
