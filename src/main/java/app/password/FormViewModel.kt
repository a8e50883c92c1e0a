/*
 * Runs a PIN pairing attempt for the vehicle passed to setScannedVehicle, which must be non-null
 * before startScan is called. startScan connects with the typed pin, then switches to
 * dashboardDataSource.observeDashboardSeen, and its boolean picks Paired or Unpaired navigation.
 * The bindable scanning, failed and ready flags notify data binding only when their value changes.
 * Errors split three ways: a timeout sets failed, a Bluetooth or location state problem fires one
 * of three relays, and anything else shows a generic error.
 */
package app.password

import android.content.Context
import androidx.databinding.Bindable
import app.resources.ResourceIds
import app.resources2.emitUnit
import app.tracking.OwnrideTracker
import app.ui.error.ErrorSnackBarPresenter
import app.vehicle.state.VehicleState
import com.aldenor.app.BR
import com.polidea.rxandroidble2.RxBleClient
import com.aldenor.mytier.model.ScannedVehicle
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeoutException
import app.logging.Logger
import com.jakewharton.rxrelay2.PublishRelay
import scooter.ble.StateException
import storage2.DashboardPrefs
import vehicle.setup.VehicleSetupRepository

class FormViewModel(context: Context, private val vehicleUseCase: VehicleSetupRepository,
                    private val dashboardDataSource: DashboardPrefs) : ErrorSnackBarPresenter(
    context) {

    /**
     * A PublishRelay keeps no value, so a view that subscribes after an emission misses it.
     */
    val bluetoothDisabledSignal: PublishRelay<Unit> = PublishRelay.create<Unit>()
    val locationPermissionSignal: PublishRelay<Unit> = PublishRelay.create<Unit>()
    val locationServicesSignal: PublishRelay<Unit> = PublishRelay.create<Unit>()

    @Bindable
    var scanning = false
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.scanning)
            }
        }

    @Bindable
    var failed = false
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.failed)
            }
        }

    private var scannedVehicle: ScannedVehicle? = null

    var pin = ""

    @Bindable
    var ready = true
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.ready)
            }
        }

    fun onClose() {
        sendNavigationEvent(VehicleState.Close)
    }

    fun setScannedVehicle(scannedVehicle: ScannedVehicle?) {
        this.scannedVehicle = scannedVehicle
    }

    fun startScan() {
        // Throws if no vehicle was set first.
        val vehicleAddress = scannedVehicle!!.macAddress
        ready = false
        scanning = true
        failed = false
        // The doFinally sits on the connect Completable, before andThen, so ready and scanning
        // reset as soon as the connection step ends, fails or is disposed, not after navigation.
        disposeOnPause(vehicleUseCase
                .connectVehicle(vehicleAddress, pin)
                .doFinally { onScanCompleted() }
                .andThen(dashboardDataSource.observeDashboardSeen())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ paired ->
                    OwnrideTracker.trackPairingPasscodeSucceeded()
                    if (paired) {
                        sendNavigationEvent(VehicleState.Paired)
                    } else {
                        sendNavigationEvent(VehicleState.Unpaired)
                    }
                }) { t ->
                    Logger.d(t)
                    // A timeout is the only error tracked as a failed passcode and the only one
                    // that sets failed.
                    if (t is TimeoutException) {
                        OwnrideTracker.trackPairingPasscodeFailed()
                        failed = true
                    } else if(t is StateException) {
                        val failureState = t.state
                        // For example, BLUETOOTH_NOT_ENABLED fires bluetoothDisabledSignal instead
                        // of a snackbar, and any unlisted state falls back to the generic error.
                        when(failureState) {
                            RxBleClient.State.BLUETOOTH_NOT_ENABLED -> bluetoothDisabledSignal.emitUnit()
                            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> locationPermissionSignal.emitUnit()
                            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> locationServicesSignal.emitUnit()
                            else -> showError(ResourceIds.genericError)
                        }
                    } else {
                        showError(ResourceIds.genericError)
                    }
                })
    }

    private fun onScanCompleted() {
        ready = true
        scanning = false
    }
}
