/*
 * Implements StartRideContract as a hub of PublishRelay event streams for the start-ride flow.
 * Producers push ride actions, start-ride and payment errors, user actions and navigation targets
 * into the public subjects. Contract consumers subscribe to the same relays through the overridden
 * properties. Relays keep and replay nothing, so only subscribers present at emission receive an
 * event, and they never terminate with an error or completion. The two flag methods ask
 * FeatureFlagUseCase and the distance property asks DistanceCheckFlag on every call.
 */
package app.elvozo

import app.featureflags4.MapStartRideErrorBottomSheetFlag
import app.featureflags4.ModularizedStartRideFlag
import app.ride.contract.StartRideContract
import app.ride.start.DistanceCheckFlag
import app.ride2.NavigationTarget
import com.aldenor.shell.model.PaymentAuthError
import com.aldenor.shell.model.PaymentRideError
import com.aldenor.shell.model.PaymentSubcodeError
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartRideErrorWrapper
import featureflags.FeatureFlagUseCase
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * Each event type has a public PublishRelay for producers and a private Relay-typed view exposed
 * through the contract, so contract users see only the Relay type.
 */
class ElvoZoViewModel(
    private val distanceCheckFlag: DistanceCheckFlag,
    private val featureFlags: FeatureFlagUseCase,
) : StartRideContract {

    /**
     * The Relay field refers to the same instance as the subject, so an accept on either reference
     * reaches every subscriber of both.
     */
    val rideActionEventsSubject = PublishRelay.create<RideActionEvent>()
    private val rideActionEventsStream: Relay<RideActionEvent> = rideActionEventsSubject

    /**
     * Start ride errors arrive wrapped; the wrapper carries a ElvoZoError.
     */
    val startRideErrorsSubject = PublishRelay.create<StartRideErrorWrapper<ElvoZoError>>()
    private val startRideErrorsStream: Relay<StartRideErrorWrapper<ElvoZoError>> = startRideErrorsSubject

    val paymentSubcodeErrorsSubject = PublishRelay.create<PaymentSubcodeError>()
    private val paymentSubcodeErrorsStream: Relay<PaymentSubcodeError> = paymentSubcodeErrorsSubject

    val paymentRideErrorsSubject = PublishRelay.create<PaymentRideError>()
    private val paymentRideErrorsStream: Relay<PaymentRideError> = paymentRideErrorsSubject

    val paymentAuthErrorsSubject = PublishRelay.create<PaymentAuthError>()
    private val paymentAuthErrorsStream: Relay<PaymentAuthError> = paymentAuthErrorsSubject

    /**
     * Unit relays only signal that something happened; their payload carries nothing.
     */
    val onStartRideClickSubject = PublishRelay.create<Unit>()
    private val onStartRideClickStream: Relay<Unit> = onStartRideClickSubject

    val onDistanceWarningSubject = PublishRelay.create<Unit>()
    private val onDistanceWarningStream: Relay<Unit> = onDistanceWarningSubject

    val onPaymentRetrySubject = PublishRelay.create<Unit>()
    private val onPaymentRetryStream: Relay<Unit> = onPaymentRetrySubject

    val onQrScannerCloseSubject = PublishRelay.create<Unit>()
    private val onQrScannerCloseStream: Relay<Unit> = onQrScannerCloseSubject

    val onRideStartedSubject = PublishRelay.create<Unit>()
    private val onRideStartedStream: Relay<Unit> = onRideStartedSubject

    /**
     * Carries NavigationTarget values rather than errors or Unit signals, so subscribers receive a
     * destination.
     */
    val galvaRenEventsSubject = PublishRelay.create<NavigationTarget>()
    private val galvaRenEventsStream: Relay<NavigationTarget> = galvaRenEventsSubject

    /**
     * Calls distanceCheckFlag.isEnabled() on each read; the result is not cached in this class.
     */
    override val isDistanceCheckDisabled: Boolean
        get() = distanceCheckFlag.isEnabled()

    /**
     * Each getter returns the private view of its subject, so consumers subscribe to the same
     * relay that producers push into.
     */
    override val rideActionEvents: Relay<RideActionEvent>
        get() = rideActionEventsStream

    override val startRideErrors: Relay<StartRideErrorWrapper<ElvoZoError>>
        get() = startRideErrorsStream

    override val paymentSubcodeErrors: Relay<PaymentSubcodeError>
        get() = paymentSubcodeErrorsStream

    override val onStartRideClick: Relay<Unit>
        get() = onStartRideClickStream

    override val onDistanceWarning: Relay<Unit>
        get() = onDistanceWarningStream

    override val galvaRenEvents: Relay<NavigationTarget>
        get() = galvaRenEventsStream

    override val paymentAuthErrors: Relay<PaymentAuthError>
        get() = paymentAuthErrorsStream

    override val onPaymentRetry: Relay<Unit>
        get() = onPaymentRetryStream

    override val onQrScannerClose: Relay<Unit>
        get() = onQrScannerCloseStream

    /**
     * Asks FeatureFlagUseCase on each call; the answer is not stored here.
     */
    override fun isQrScannerFlagEnabled(): Boolean {
        return featureFlags.isEnabled(MapStartRideErrorBottomSheetFlag)
    }

    override fun isRideFlagEnabled(): Boolean {
        return featureFlags.isEnabled(ModularizedStartRideFlag)
    }

    override val onRideStarted: Relay<Unit>
        get() = onRideStartedStream

    override val paymentRideErrors: Relay<PaymentRideError>
        get() = paymentRideErrorsStream
}
