/*
 * Decides how the end-of-ride location is captured and routes the user to match. onViewCreated
 * asks EndRideLocationResolver for a LocationSource, passing the vehicle type and the
 * proximity-check flag, and observes the answer on the main thread. handleAction turns that answer
 * into analytics calls, writes to the shared ZenvoLiaState, a publisher call and one navigation
 * step. NO_AR, GPS and any resolver error each call arCoreResultPublisher.fail() and navigate up.
 * END_RIDE_CAMERA_LOCATION instead opens one of two camera screens. The only view-state change
 * made here is clearing loading when the stream ends.
 */
package com.aldenor.endridecameralocation

import app.res.ArAnalyticsTracker
import app.res.ArCoreResultPublisher
import app.res.ZenvoLiaLocationViewState
import com.aldenor.shell.model.ZenvoLiaLocationResult
import com.aldenor.shell.model.Vehicle
import action.ContextHolder
import io.reactivex.subjects.BehaviorSubject
import app.navigation5.NavigationController
import app.ui.BaseViewModel
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import screens.EndRideCameraLocationQrScreen
import screens.EndRideCameraLocationScreen

class ZenvoLiaLocationPresenter(
    private val arAnalyticsTracker: ArAnalyticsTracker,
    private val zenvoLiaState: ZenvoLiaState,
    private val contextHolder: ContextHolder,
    private val endRideLocationResolver: EndRideLocationResolver,
    private val schedulers: SchedulerProvider,
    private val navigationController: NavigationController,
    private val arCoreResultPublisher: ArCoreResultPublisher,
    private val params: ZenvoLiaLocationParams,
) : BaseViewModel() {

    /**
     * Seeded with a default state, so it holds a value from the start; updateState depends on
     * this.
     */
    private val stateSubject = BehaviorSubject.createDefault(ZenvoLiaLocationViewState())
    internal val state: BehaviorSubject<ZenvoLiaLocationViewState>
        get() = stateSubject

    private fun updateState(transform: ZenvoLiaLocationViewState.() -> ZenvoLiaLocationViewState) {
        // Because of createDefault, requireNotNull can only fail after the subject has been
        // terminated; each update copies the current state and emits the transformed copy.
        requireNotNull(stateSubject.value).let {
            stateSubject.onNext(it.transform())
        }
    }

    /**
     * Each branch records the compatibility check first, then sets shared state, and navigates
     * last, so the next screen sees the updated ZenvoLiaState.
     */
    private fun handleAction(action: EndRideLocationResolver.LocationSource) {
        when (action) {
            EndRideLocationResolver.LocationSource.NO_AR -> {
                arAnalyticsTracker.trackArCompatibilityCheck(false)
                zenvoLiaState.result = ZenvoLiaLocationResult.NoArCode
                arCoreResultPublisher.fail()
                navigationController.navigateUp()
            }

            EndRideLocationResolver.LocationSource.END_RIDE_CAMERA_LOCATION -> {
                arAnalyticsTracker.trackArCompatibilityCheck(true)
                // cameraActive is set only on the granted path, which opens the QR variant;
                // otherwise the plain camera screen gets the same three params.
                if (contextHolder.isGranted) {
                    zenvoLiaState.cameraActive = true
                    navigationController.navigateTo(
                        EndRideCameraLocationQrScreen(
                            vehicle = params.vehicle,
                            isQrScannerEnabled = params.isQrScannerEnabled,
                            accuracyThreshold = params.accuracyThreshold,
                        )
                    )
                } else {
                    navigationController.navigateTo(
                        EndRideCameraLocationScreen(
                            vehicle = params.vehicle,
                            isQrScannerEnabled = params.isQrScannerEnabled,
                            accuracyThreshold = params.accuracyThreshold,
                        )
                    )
                }
            }

            EndRideLocationResolver.LocationSource.GPS -> {
                arAnalyticsTracker.trackArCompatibilityCheck(true)
                arAnalyticsTracker.trackCameraLocationAvailability(false)
                // Both cameraActive and result are written before fail() and navigateUp, so the
                // caller reads a consistent GPS fallback.
                zenvoLiaState.cameraActive = false
                zenvoLiaState.result = ZenvoLiaLocationResult.FallbackToGps
                arCoreResultPublisher.fail()
                navigationController.navigateUp()
            }

            else -> Unit
        }
    }

    /**
     * skipParkingSpotProximityCheck is used only by the resolver call; the other three fields are
     * forwarded to the camera screens.
     */
    data class ZenvoLiaLocationParams(
        val vehicle: Vehicle,
        val isQrScannerEnabled: Boolean,
        val skipParkingSpotProximityCheck: Boolean,
        val accuracyThreshold: Double?,
    )

    override fun onViewCreated() {
        super.onViewCreated()

        /**
         * doFinally sits after observeOn, so loading is cleared on the main thread when the
         * resolver completes or errors; disposeOnPause also triggers it when the subscription is
         * disposed.
         */
        endRideLocationResolver
            .resolveLocation(
                skipParkingSpotProximityCheck = params.skipParkingSpotProximityCheck,
                vehicleType = params.vehicle.type,
            )
            .observeOn(schedulers.mainThreadScheduler)
            .doFinally { updateState { copy(loading = false) } }
            .subscribe(
                ::handleAction,
                {
                    // The error path fails and navigates up like NO_AR and GPS, but leaves
                    // zenvoLiaState.result untouched.
                    arCoreResultPublisher.fail()
                    navigationController.navigateUp()
                }
            )
            .disposeOnPause()
    }
}
