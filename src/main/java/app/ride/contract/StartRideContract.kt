/*
 * Declares the relays through which the start-ride flow and the screens exchange clicks, events
 * and errors, plus two feature flag checks. Relays carry no terminal events, so each failure
 * travels as an ordinary item, as the typed start and payment errors here do.
 */
package app.ride.contract

import app.ride2.NavigationTarget
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.PaymentAuthError
import com.aldenor.shell.model.PaymentRideError
import com.aldenor.shell.model.PaymentSubcodeError
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.StartRideErrorWrapper
import com.jakewharton.rxrelay2.Relay

/**
 * The start-ride events and errors that the start-ride flow and the screens share.
 */
interface StartRideContract {
    val isDistanceCheckDisabled: Boolean
    val rideActionEvents: Relay<RideActionEvent>
    val startRideErrors: Relay<StartRideErrorWrapper<ElvoZoError>>
    val paymentSubcodeErrors: Relay<PaymentSubcodeError>
    val paymentRideErrors: Relay<PaymentRideError>
    val paymentAuthErrors: Relay<PaymentAuthError>
    /**
     * This and the next four Unit relays carry bare signals: a click, a distance warning, a
     * payment retry, a scanner close and a started ride.
     */
    val onStartRideClick: Relay<Unit>
    val onDistanceWarning: Relay<Unit>
    val onPaymentRetry: Relay<Unit>
    val onQrScannerClose: Relay<Unit>
    val onRideStarted: Relay<Unit>
    val galvaRenEvents: Relay<NavigationTarget>
    fun isQrScannerFlagEnabled(): Boolean
    fun isRideFlagEnabled(): Boolean
}
