package com.aldenor.endridecameralocation

import app.res.ArAnalyticsTracker
import app.res.ArCoreResultPublisher
import app.res.ZenvoLiaLocationViewState
import com.aldenor.shell.model.ZenvoLiaLocationResult
import com.aldenor.shell.model.Vehicle
import io.CameraPermissionUseCase
import io.reactivex.subjects.BehaviorSubject
import app.navigation5.NavigationController
import app.ui.BaseViewModel
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import screens.EndRideCameraLocationQrScreen
import screens.EndRideCameraLocationScreen

/**
 * Drives the end-ride camera location flow: it asks the flow use case which path applies, then
 * records the result, reports the outcome and navigates.
 */
class ZenvoLiaLocationPresenter(
    private val tracker: ArAnalyticsTracker,
    private val zenvoLiaLocationRepository: ZenvoLiaState,
    private val cameraPermissionUseCase: CameraPermissionUseCase,
    private val zenvoLiaLocationFlowUseCase: ZenvoLiaLocationFlowUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
    private val zenvoLiaLocationContractImpl: ArCoreResultPublisher,
    private val zenvoLiaLocationParams: ZenvoLiaLocationParams,
) : BaseViewModel() {

    private val stateSubject = BehaviorSubject.createDefault(ZenvoLiaLocationViewState())
    val state: BehaviorSubject<ZenvoLiaLocationViewState>
        get() = stateSubject

    private fun updateState(transform: ZenvoLiaLocationViewState.() -> ZenvoLiaLocationViewState) {
        // The subject is created with a default state, so a value is always present here.
        requireNotNull(stateSubject.value).let {
            stateSubject.onNext(it.transform())
        }
    }

    private fun handleAction(action: ZenvoLiaLocationFlowUseCase.Action) {
        when (action) {
            ZenvoLiaLocationFlowUseCase.Action.NO_AR -> {
                tracker.trackArCompatibilityCheck(false)
                // The result is stored before fail() and navigateUp(), so whoever reads the
                // repository after the screen closes sees NoArCode.
                zenvoLiaLocationRepository.setResult(ZenvoLiaLocationResult.NoArCode)
                zenvoLiaLocationContractImpl.fail()
                router.navigateUp()
            }

            ZenvoLiaLocationFlowUseCase.Action.END_RIDE_CAMERA_LOCATION -> {
                tracker.trackArCompatibilityCheck(true)
                // With permission already granted, the flow goes straight to the QR camera screen
                // and marks the camera active. Otherwise it shows the screen that handles the
                // permission step, and the camera stays inactive.
                if (cameraPermissionUseCase.isGranted) {
                    zenvoLiaLocationRepository.setCameraActive(true)
                    router.navigateTo(
                        EndRideCameraLocationQrScreen(
                            vehicle = zenvoLiaLocationParams.vehicle,
                            isQrScannerEnabled = zenvoLiaLocationParams.isQrScannerEnabled,
                            accuracyThreshold = zenvoLiaLocationParams.accuracyThreshold,
                        )
                    )
                } else {
                    router.navigateTo(
                        EndRideCameraLocationScreen(
                            vehicle = zenvoLiaLocationParams.vehicle,
                            isQrScannerEnabled = zenvoLiaLocationParams.isQrScannerEnabled,
                            accuracyThreshold = zenvoLiaLocationParams.accuracyThreshold,
                        )
                    )
                }
            }

            ZenvoLiaLocationFlowUseCase.Action.GPS -> {
                tracker.trackArCompatibilityCheck(true)
                tracker.trackCameraLocationAvailability(false)
                // The camera is marked inactive and FallbackToGps is stored before leaving, so
                // later steps use GPS.
                zenvoLiaLocationRepository.setCameraActive(false)
                zenvoLiaLocationRepository.setResult(ZenvoLiaLocationResult.FallbackToGps)
                zenvoLiaLocationContractImpl.fail()
                router.navigateUp()
            }

            else -> Unit
        }
    }

    data class ZenvoLiaLocationParams(
        val vehicle: Vehicle,
        val isQrScannerEnabled: Boolean,
        val skipParkingSpotProximityCheck: Boolean,
        val accuracyThreshold: Double?,
    )

    override fun onViewCreated() {
        super.onViewCreated()

        zenvoLiaLocationFlowUseCase
            .action(
                skipParkingSpotProximityCheck = zenvoLiaLocationParams.skipParkingSpotProximityCheck,
                vehicleType = zenvoLiaLocationParams.vehicle.type,
            )
            .J(schedulerProvider.mainThreadScheduler)
            .n { updateState { copy(loading = false) } }
            .subscribe(
                ::handleAction,
                {
                    // On error no result is stored; the publisher is only failed and the screen
                    // closes.
                    zenvoLiaLocationContractImpl.fail()
                    router.navigateUp()
                }
            )
            .disposeOnPause()
    }
}
