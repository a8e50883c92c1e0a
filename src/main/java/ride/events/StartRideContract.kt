/*
 * Declares what a start-ride flow exposes: Rx streams for start-ride, payment subcode, payment
 * ride and payment authorization errors; user signals for reload, close, cancel, confirm and
 * retry; ride status targets and ride action events; and three boolean state properties that are
 * read synchronously.
 */
package ride.events

import app.ride2.NavigationTarget
import com.aldenor.shell.model.PaymentAuthError
import com.aldenor.shell.model.PaymentRideError
import com.aldenor.shell.model.PaymentSubcodeError
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartRideErrorWrapper
import io.reactivex.Observable

interface StartRideContract {
    val startRideErrors: Observable<StartRideErrorWrapper<ElvoZoError>>
    val reloadSignal: Observable<Unit>
    val closeSignal: Observable<Unit>
    val cancelSignal: Observable<Unit>
    val confirmSignal: Observable<Unit>
    val retrySignal: Observable<Unit>
    val paymentSubcodeErrors: Observable<PaymentSubcodeError>
    val rideStatusUpdates: Observable<NavigationTarget>
    val rideActionEvents: Observable<RideActionEvent>
    val isRideActive: Boolean
    val hasActiveRide: Boolean
    val isPaymentPending: Boolean
    val paymentRideErrors: Observable<PaymentRideError>
    val paymentAuthErrors: Observable<PaymentAuthError>
}
