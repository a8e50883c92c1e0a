/*
 * Small function objects wrap single calls on PreAuthViewModel, its relays or loggers so they can
 * be passed as callbacks with typed signatures. Starting a ride goes through three of them:
 * StartRideAction runs with the subscription's Disposable and shows a loading state,
 * RideStartedHandler handles a GallaRo result, and StartRideErrorHandler handles a failure. Both
 * handlers report the outcome as a Boolean on a PublishRelay. PairVehicleWithOverlay,
 * CombineRideState and SplitRideState have matching types, so each one's output can feed the next.
 * RideRelayHolder owns the BehaviorRelays that back the SelectedVehicleSource streams.
 */
package app.ride3

import app.ride.state.RideState2
import app.idling.IdleType
import extensions.unwrapSuccesses
import rx.trigger
import logging.ErrorLogging
import bottomsheet.BottomSheetController
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideType
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.StartActionDescription
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import items.RideItem
import items.VehicleFilter
import reasons.StatusReasons
import reasons.ReasonChecks
import app.ride3.PreAuthViewModel.SelectedVehicleSource
import app.ride3.PreAuthViewModel.VehicleCardState

/**
 * Errors are only logged at debug level and are not rethrown, so a stream using this as its error
 * callback ends quietly.
 */
object LogErrorConsumer : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        timber.log.Timber.d(p1)
    }
}

/**
 * PublishRelay keeps no last value, so only subscribers present at accept time receive each
 * Boolean.
 */
data class AcceptBooleanConsumer(val relay: PublishRelay<Boolean>) :
    (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        relay.accept(p1)
    }
}

/**
 * As a data class it holds the view model, so two instances are equal only when they wrap the same
 * view model.
 */
data class RingBellRef(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.ringBell()
    }
}

object RingBellErrorLogger : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        // Reported as non-fatal, so a failed bell ring does not affect the ride flow.
        ErrorLogging.logNonFatal(p1, "Failing to ring the bell is a non-fatal issue")
    }
}

data class NavigateToShopRef(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigateToShop()
    }
}

data class TriggerRelayRef(val relay: Relay<Unit>) : () -> Unit {

    override fun invoke() {
        // Delegates to the rx trigger helper for the relay captured at construction.
        trigger(relay)
    }
}

object ToRideItemsMapper : (List<oa.b<RideItem>>) -> List<RideItem> {

    override fun invoke(it: List<oa.b<RideItem>>): List<RideItem> {
        return it.unwrapSuccesses()
    }
}

/**
 * The state is captured when the action is built, not read again when the Disposable arrives, so a
 * later ride state change does not alter the Loading flag.
 */
data class StartRideAction(val viewModel: PreAuthViewModel, val state: RideState) :
    (Disposable) -> Unit {

    override fun invoke(it: Disposable) {
        // The reservation flag and idling mark are set before the loading state and starting event
        // are published.
        viewModel.setReservationInProgress(true)
        viewModel.idlingResource.setIdle(IdleType.StartingRide)
        // The branch is chosen at invocation time from the view model, not from the captured
        // state.
        if (viewModel.isDalriTec()) {
            // The second Loading argument records whether the ride state captured at construction
            // was already GallaRo. This distinguishes joining a running group ride from starting a
            // new one.
            viewModel.setViewState(VehicleCardState.Loading(RideType.Group, state is RideState.GallaRo))
            viewModel.viewEvents.rideActions.accept(
                RideActionEvent.DalriTecStarting(viewModel.vehicleId())
            )
        } else {
            // Only the ride type is passed here, so the second Loading parameter keeps its
            // default.
            viewModel.setViewState(VehicleCardState.Loading(RideType.Standard))
            viewModel.viewEvents.rideActions.accept(RideActionEvent.RideStarting(viewModel.vehicleId()))
        }
    }
}

/**
 * pricing may be null, which skips the pricing update; isLoggedDuringStart only gates analytics
 * tracking.
 */
data class RideStartedHandler(
    val viewModel: PreAuthViewModel,
    val relay: PublishRelay<Boolean>,
    val isLoggedDuringStart: Boolean,
    val rideId: String,
    val pricing: Pricing?

) : (RideState.GallaRo) -> Unit {

    override fun invoke(it: RideState.GallaRo) {
        viewModel.setViewState(VehicleCardState.Hidden)
        // True marks a successful start; StartRideErrorHandler sends false for the same outcome.
        relay.accept(true)

        if (isLoggedDuringStart) {
            viewModel.rideTracker.trackRideStarted(rideId)
        }
        if (pricing != null) {
            // This local name shadows the rideId property. Tracking uses the id captured when the
            // ride started, while pricing uses the id from the GallaRo state. For a group ride,
            // that is the first ride in the list, which must not be empty or first() throws.
            val rideId = when (it) {
                is RideState.GallaRo.DalriTec -> it.rides.first().id
                is RideState.GallaRo.SingleRide -> it.rideDetails.id
            }
            viewModel.pricingUseCase.updatePricing(pricing, rideId)
        }
        // The idling mark is set last, after tracking and pricing have run.
        viewModel.idlingResource.setIdle(IdleType.RideStarted)
    }
}

data class StartRideErrorHandler(
    val viewModel: PreAuthViewModel,
    val isDalriTec: Boolean,
    val vehicleId: String,
    val relay: PublishRelay<Boolean>
) : (Throwable) -> Unit {

    /**
     * The error is reported before false is emitted, so relay subscribers act after reporting has
     * run.
     */
    override fun invoke(it: Throwable) {
        viewModel.reportStartRideError(it, isDalriTec, vehicleId)
        relay.accept(false)
    }
}

object StateUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        wt0.a.c("Failed to update the ride state: $p1")
    }
}

object StreamErrorLogger : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        timber.log.Timber.d(p1)
    }
}

data class RingBellV2Ref(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.ringBellV2()
    }
}

object SelectedVehicleMapper : (oa.d<SelectedVehicle>) -> Vehicle {

    override fun invoke(selectedVehicle: oa.d<SelectedVehicle>): Vehicle {
        // The Vehicle comes from the SelectedVehicle returned by c().
        return selectedVehicle.c().vehicle
    }
}

object NonEmptyListPredicate : (List<StatusReasons.Reason>) -> Boolean {

    override fun invoke(it: List<StatusReasons.Reason>): Boolean {
        // The result comes wholly from ReasonChecks.hasReasons, whatever the name suggests.
        return ReasonChecks.hasReasons(it)
    }
}

data class TriggerRelayRef2(val relay: Relay<Unit>) : () -> Unit {

    override fun invoke() {
        trigger(relay)
    }
}

object DismissBottomSheet : (BottomSheetController) -> Unit {

    override fun invoke(it: BottomSheetController) {
        // Dismisses whichever controller it is given; it holds no state of its own.
        it.dismiss()
    }
}

object ErrorLogger2 : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        timber.log.Timber.d(p1)
    }
}

object HasVehicleValue : (oa.b<SelectedVehicle>) -> Boolean {

    override fun invoke(it: oa.b<SelectedVehicle>): Boolean {
        // Passes only when b() returns non-null, which makes this usable as a filter predicate.
        return it.b() != null
    }
}

object HasVehicleFilter : (oa.b<VehicleFilter>) -> Boolean {

    override fun invoke(it: oa.b<VehicleFilter>): Boolean {
        // Same check as HasVehicleValue, applied to a VehicleFilter wrapper.
        return it.b() != null
    }
}

data class CountryAvailabilityMapper(val viewModel: PreAuthViewModel) : (String) -> Single<Boolean> {

    override fun invoke(countryCode: String): Single<Boolean> {
        // Maps each country code to the Single from the use case, which fits a flatMapSingle-style
        // step.
        return viewModel.countryAvailabilityUseCase.isAvailable(countryCode)
    }
}

/**
 * The pair is read as (canRide, isCloseResult). For example, (false, true) with isDalriTec opens
 * the feature drawer. (true, true) with showElvoZo navigates to ElvoZo, and showElvoZo is checked
 * before showLockedScreen. Any pair with false second reports the too-far error, whatever canRide
 * and isDalriTec are.
 */
data class StartRideResultHandler(
    val isDalriTec: Boolean,
    val viewModel: PreAuthViewModel,
    val showElvoZo: Boolean,
    val showLockedScreen: Boolean,
    val vehicle: Vehicle
) : (Pair<Boolean, Boolean>) -> Unit {

    override fun invoke(it: Pair<Boolean, Boolean>) {
        val canRide = it.first
        val isCloseResult = it.second

        when {
            isCloseResult -> when {
                isDalriTec && !canRide ->
                    viewModel.dalriTecFeatureUseCase.showFeatureDrawer(DalriTecEntryPoint.FeatureDrawer)
                else ->
                    when {
                        showElvoZo -> viewModel.navigateToElvoZo()
                        showLockedScreen -> viewModel.sendNavigationEvent(RideState2.Locked)
                        else -> viewModel.sendNavigationEvent(RideState2.SkipToPayment(viewModel.skipToPayment.isSkipToConfirmPayment))
                    }
            }
            else -> {
                // The failure is logged with the vehicle before the error wrapper is emitted to
                // the view events.
                viewModel.rideErrorLogger.logError(vehicle, IllegalStateException("TooFarAwayFromVehicle"), false)
                viewModel.viewEvents.startRideErrors.accept(
                    (StartRideErrorWrapper(
                        StartActionDescription.StartRide.StartStandardRide,
                        ElvoZoError.TooFarAwayFromVehicleError
                    ))
                )
            }
        }
    }
}

object ErrorLogger3 : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        timber.log.Timber.d(p1)
    }
}

object PairVehicleWithOverlay : (oa.b<SelectedVehicle>, Boolean) -> Pair<oa.b<SelectedVehicle>, Boolean> {

    /**
     * Step one of the chain: pairs the selected-vehicle wrapper with the Boolean.
     */
    override fun invoke(p1: oa.b<SelectedVehicle>, p2: Boolean): Pair<oa.b<SelectedVehicle>, Boolean> {
        return p1 to p2
    }
}

object CombineRideState :
    (Pair<oa.b<SelectedVehicle>, Boolean>, RideState) -> Triple<oa.b<SelectedVehicle>, Boolean, RideState> {

    /**
     * Step two appends the RideState, so (v, true) and state S become Triple(v, true, S).
     */
    override fun invoke(
        p1: Pair<oa.b<SelectedVehicle>, Boolean>,
        p2: RideState
    ): Triple<oa.b<SelectedVehicle>, Boolean, RideState> {
        val select = p1.first
        val overlay = p1.second
        return Triple(select, overlay, p2)
    }
}

object SplitRideState : (Triple<oa.b<SelectedVehicle>, Boolean, RideState>) -> Pair<oa.b<SelectedVehicle>, RideState> {

    /**
     * Step three drops the Boolean, so Triple(v, true, S) becomes (v, S).
     */
    override fun invoke(it: Triple<oa.b<SelectedVehicle>, Boolean, RideState>): Pair<oa.b<SelectedVehicle>, RideState> {
        val selectedVehicle = it.first
        val rideState = it.third

        return selectedVehicle to rideState
    }
}

data class ShowMapAction(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        // Only the second flag is set; the others keep their defaults
        viewModel.showMap(animate = true)
    }
}

data class ShowRideSheetAction(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        // Delegates directly, with no arguments and no state of its own.
        viewModel.showRideSheet()
    }
}

data class NavigateToShopRef2(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigateToShop()
    }
}

data class NavigateToShopRef3(val viewModel: PreAuthViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigateToShop()
    }
}

/**
 * The vehicle is fixed when the action is built, so invoking it later starts a ride for that
 * vehicle even if the selection has changed.
 */
data class VehicleRideAction(val viewModel: PreAuthViewModel, val vehicle: Vehicle)
    : () -> Unit {

    override fun invoke() {
        viewModel.startVehicleRide(vehicle)
    }
}

class RideRelayHolder : SelectedVehicleSource {

    /**
     * Created without a value, so subscribers get nothing until the first accept.
     */
    private val selectedVehicleRelay: BehaviorRelay<oa.b<SelectedVehicle>> = BehaviorRelay.create()
    /**
     * Also starts empty and is exposed through vehicleIdStream.
     */
    private val intRelay: BehaviorRelay<Int> = BehaviorRelay.create()
    /**
     * The only relay with an initial value: it starts as false and is exposed through
     * autoStartStream.
     */
    private val overlayVisibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    override fun vehicleIdStream(): BehaviorRelay<Int> {
        // The relay instance itself is returned, so callers can both push values and subscribe
        // through it.
        return intRelay
    }

    override fun autoStartStream(): BehaviorRelay<Boolean> {
        return overlayVisibleRelay
    }

    override fun selectedVehicleStream(): BehaviorRelay<oa.b<SelectedVehicle>> {
        return selectedVehicleRelay
    }
}

object ErrorLogger4 : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        // Logs at debug level only, like the other error loggers here.
        timber.log.Timber.d(p1)
    }
}
