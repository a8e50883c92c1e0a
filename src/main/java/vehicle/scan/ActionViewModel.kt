/*
 * View model for finding a scanned vehicle. On every resume it waits up to three seconds for the
 * first scanned vehicle and navigates to VehicleSelected. If the wait fails, specific BLE client
 * states each fire their own relay, and every other failure is tracked and shown as a too-far-away
 * error. Back and close both navigate to Close.
 */
package vehicle.scan

import android.content.Context
import app.ui.error.ErrorSnackBarPresenter
import app.resources.R
import app.resources2.emitUnit
import app.tracking.OwnrideTracker
import app.vehicle.state.VehicleState
import com.polidea.rxandroidble2.RxBleClient
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.Logger
import com.jakewharton.rxrelay2.PublishRelay
import scooter.ble.StateException
import vehicle.setup.VehicleSetupRepository
import java.util.concurrent.TimeUnit

class ActionViewModel(
        context: Context,
        private val vehicleUseCase: VehicleSetupRepository
) : ErrorSnackBarPresenter(context) {
    /**
     * PublishRelay keeps no replay, so a subscriber that attaches after an emission misses it.
     */
    val bluetoothOffSubject: PublishRelay<Unit> = PublishRelay.create()
    val permissionSubject: PublishRelay<Unit> = PublishRelay.create()
    val servicesOffSubject: PublishRelay<Unit> = PublishRelay.create()

    fun onBackClicked() {
        // Only back is tracked; onCloseClicked sends Close without tracking.
        OwnrideTracker.trackUpsellingNoScooterYet()
        sendNavigationEvent(VehicleState.Close)
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // The scan restarts each time the view resumes.
        loadScannedVehicle()
    }

    fun loadScannedVehicle() {
        // firstOrError takes one vehicle and ends the subscription. If the stream completes with
        // no item it fails with NoSuchElementException, and if three seconds pass first it fails
        // with TimeoutException.
        vehicleUseCase.observeScannedVehicles()
                .firstOrError()
                .timeout(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { vehicle ->
                            sendNavigationEvent(
                                    VehicleState.VehicleSelected(
                                            scannedVehicle = vehicle
                                    )
                            )
                        },
                        { e ->
                            Logger.d(e)
                            // Timeouts, empty streams and any other non-state errors are all
                            // treated as no vehicle found.
                            if (e !is StateException) {
                                OwnrideTracker.trackPairingNoVehicleFound()
                                showError(R.string.error_too_far_away)
                                return@subscribe
                            }
                            // Here e is smart-cast to StateException; any state not listed below
                            // takes the same path as a non-state error.
                            when (e.state) {
                                RxBleClient.State.BLUETOOTH_NOT_ENABLED -> bluetoothOffSubject.emitUnit()
                                RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> permissionSubject.emitUnit()
                                RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> servicesOffSubject.emitUnit()
                                else -> {
                                    OwnrideTracker.trackPairingNoVehicleFound()
                                    showError(R.string.error_too_far_away)
                                }
                            }
                        }
                )
                .disposeOnPause()
    }

    /**
     * Unlike onBackClicked, this records no tracking event.
     */
    fun onCloseClicked() {
        sendNavigationEvent(VehicleState.Close)
    }

    companion object
}
