/*
 * Tracks vehicle connection status for a view and exposes it to data binding through
 * connectionState. While the view is resumed, it observes device-info snapshots and maps stream
 * errors to one of three relays or an error snackbar. Every subscription uses disposeOnPause, so
 * each one ends when the view pauses, when Bluetooth is also disconnected. The subscriptions start
 * again on the next resume.
 */
package app.vehicle.connection

import android.content.Context
import bindings.PropertyIds
import scooter.ble.StateException
import scooter.ble.StateSnapshot
import bluetooth.BleClientProvider
import bluetooth.BleConnection
import com.jakewharton.rxrelay2.PublishRelay
import app.ui.error.ErrorSnackBarPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.resources.ResourceIds
import rxextensions.emitUnit
import tracking.VehicleConnectionTracker
import vehicle.setup.VehicleSetupRepository

class ReportService(
    context: Context,
    private val vehicleUseCase: VehicleSetupRepository
) : ErrorSnackBarPresenter(context) {
    /**
     * Starts as READY and DISCONNECTED; each assignment notifies data binding so bound views
     * refresh.
     */
    var connectionState: StateSnapshot =
        StateSnapshot(BleClientProvider.ScanFailure.READY, BleConnection.ConnectionState.DISCONNECTED)
        set(value) {
            field = value
            notifyPropertyChanged(PropertyIds.connectionState)
        }
    /**
     * These relays replay nothing, so observers that subscribe late miss earlier signals.
     */
    val refreshSubject = PublishRelay.create<Unit>()
    val bluetoothDisabledSubject = PublishRelay.create<Unit>()
    val locationPermissionSubject = PublishRelay.create<Unit>()
    val locationServicesSubject = PublishRelay.create<Unit>()

    /**
     * Logs a ride-ended event, then runs unlockVehicle until the view pauses.
     */
    fun startBluetoothScan() {
        VehicleConnectionTracker.trackRideEnded()
        vehicleUseCase.unlockVehicle()
            .subscribe()
            .disposeOnPause()
    }

    fun requestRefresh() = refreshSubject.emitUnit()

    /**
     * Logs a ride-started event, then runs shutdownVehicle until the view pauses.
     */
    fun startLocationMonitoring() {
        VehicleConnectionTracker.trackRideStarted()
        vehicleUseCase.shutdownVehicle()
            .subscribe()
            .disposeOnPause()
    }

    override fun onViewPaused() {
        super.onViewPaused()
        vehicleUseCase.disconnectBluetooth()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Snapshots are observed on the main thread, so the setter and its binding notification
        // run there.
        vehicleUseCase.observeDeviceInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                connectionState = it
            }, { err ->
                wt0.a.b(err)
                // For a StateException, the snapshot keeps the failure state, marked DISCONNECTED.
                // Three failure states each fire their own relay; any other failure shows the
                // generic connection error.
                if (err is StateException) {
                    connectionState = StateSnapshot(
                        err.state,
                        BleConnection.ConnectionState.DISCONNECTED
                    )
                    when (err.state) {
                        BleClientProvider.ScanFailure.LOCATION_PERMISSION_NOT_GRANTED ->
                            locationPermissionSubject.emitUnit()
                        BleClientProvider.ScanFailure.BLUETOOTH_NOT_ENABLED ->
                            bluetoothDisabledSubject.emitUnit()
                        BleClientProvider.ScanFailure.LOCATION_SERVICES_NOT_ENABLED ->
                            locationServicesSubject.emitUnit()
                        else -> showError(ResourceIds.connectionError)
                    }
                } else showError(ResourceIds.connectionError)
            })
            .disposeOnPause()
        // Subscribed after the observation starts; it also ends on pause.
        vehicleUseCase.disconnectVehicle()
            .subscribe()
            .disposeOnPause()
    }
}
