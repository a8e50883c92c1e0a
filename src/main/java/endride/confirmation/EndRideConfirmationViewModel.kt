/*
 * Builds the end-ride confirmation content for a vehicle and reports the user's choice.
 * loadVehicleState picks one of four texts by precedence and pushes it into a replaying relay,
 * which the dialog renders; the fine warning text comes from FineWarningUseCase. Confirming starts
 * asynchronous ride-end tracking and calls the result listener right away. Dismissing emits on the
 * result stream, which the dialog closes on.
 */
package endride.confirmation

import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.isValsaroBike
import app.resources2.ResourceProvider
import app.resources2.emitUnit
import app.endride.EndRideFeatureFlags
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay
import app.result.SingleEmitSubject
import app.result.subscribeSingleSource as subscribeOnSuccess
import app.rental.RideService
import app.resources.ids.AnimationResources
import app.resources.ResourceIds
import tracking.EndRideTracker
import app.ui.BaseViewModel

class EndRideConfirmationViewModel(
    private val endRideTracker: EndRideTracker,
    private val featureResourceProvider: FeatureResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val rideUseCase: RideService,
    private val endRideConfirmationResultListener: EndRideConfirmationResultListener,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val fineWarningUseCase: FineWarningUseCase,
) : BaseViewModel() {

    /**
     * BehaviorRelay keeps the last state, so a subscriber that joins after loadVehicleState, such
     * as the dialog in onResume, still receives it; a relay never terminates.
     */
    private val stateSubject: BehaviorRelay<EndRideConfirmationState> = BehaviorRelay.create()
    val stateStream: Observable<EndRideConfirmationState> get() = stateSubject

    /**
     * Emits on emitDismiss, and the dialog dismisses on any emission from resultStream.
     */
    private val resultSubject = SingleEmitSubject<Unit>()
    val resultStream: Observable<Unit> get() = resultSubject

    /**
     * Publishes synchronously, and calling again with another vehicle replaces the state the relay
     * holds.
     */
    fun loadVehicleState(vehicle: Vehicle) {
        publishRideState(vehicle)
    }

    /**
     * Order of precedence: a Valsaro bike with the lock flag on, then mandatory parking, then the
     * fine warning, then the default text. The first match wins, so later checks run only when
     * earlier ones fail.
     */
    private fun publishRideState(vehicle: Vehicle) {
        val state =
                if (vehicle.isValsaroBike && featureFlagUseCase.isEnabled(EndRideFeatureFlags.lockEndRideConfirmationFlag())) {
                    EndRideConfirmationState(
                        animation = null,
                        parkingTitleText =  resourceProvider.getString(ResourceIds.valsaroLockTitle),
                        parkingDescriptionText = resourceProvider.getString(ResourceIds.endRideConfirmationDescription)
                    )
                } else if (featureResourceProvider.isMandatoryParkingEnabled) {
                    EndRideConfirmationState(
                        animation = AnimationResources.mandatoryParking,
                        parkingTitleText = resourceProvider.getString(ResourceIds.mandatoryParkingTitle),
                        parkingDescriptionText = resourceProvider.getString(ResourceIds.mandatoryParkingDescription)
                    )
                } else {
                    // This is null when the fine flag is off, when the location isn't a mandatory
                    // parking zone, or when the zone type has no description; each of these falls
                    // back to the default text.
                    val fineWarning: FineWarningUseCase.FineWarningState? = fineWarningUseCase.buildFineWarningState()
                    if (fineWarning != null) {
                        createFineWarningState(fineWarning)
                    } else {
                        EndRideConfirmationState(
                            animation = null,
                            parkingTitleText = resourceProvider.getString(ResourceIds.endRideConfirmationTitle),
                            parkingDescriptionText = resourceProvider.getString(ResourceIds.endRideConfirmationDescription)
                        )
                    }
                }

        stateSubject.accept(state)
    }

    /**
     * Keeps the use case's title and its already formatted description, in which the fine amount
     * may be bolded, and adds the fine animation.
     */
    fun createFineWarningState(fineWarning: FineWarningUseCase.FineWarningState): EndRideConfirmationState =
        EndRideConfirmationState(
            animation = AnimationResources.fineWarning,
            parkingTitleText = fineWarning.title,
            parkingDescriptionText = fineWarning.description
        )

    /**
     * Waits for the first SingleRide in the ride state stream and tracks its id and vehicle once.
     * If the stream ends without one, firstOrError signals an error instead of tracking. The
     * subscription is disposed together with the view model.
     */
    private fun trackRideEnd() {
        disposeOnDestroy(
            rideUseCase.observeRideState()
                .ofType(RideState.GallaRo.SingleRide::class.java)
                .firstOrError()
                .subscribeOnSuccess { ride ->
                    endRideTracker.trackEndRideConfirmed(ride.rideDetails.id, ride.rideDetails.vehicle)
                }
        )
    }

    fun emitDismiss() {
        resultSubject.emitUnit()
    }

    fun confirmEndRide() {
        // Tracking is only subscribed here, so the listener runs without waiting for it to finish.
        trackRideEnd()
        endRideConfirmationResultListener.onRideEndConfirmed()
    }
}
