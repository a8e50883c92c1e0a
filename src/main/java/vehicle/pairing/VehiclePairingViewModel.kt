/*
 * Lists scanned vehicles for pairing and restarts the scan on every resume. Each scanned vehicle
 * is passed through c with MacAddressMapper, then wrapped in a VehicleSelectionItem and appended
 * to a bindable list. Errors split into three StateException states, each with its own relay, and
 * a fallback that tracks the failure and shows an error. Only normal completion logs how many
 * vehicles were found.
 */
package vehicle.pairing

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.resources.ResourceIds
import app.resources2.emitUnit
import app.tracking.MytierTracker
import app.ui.error.ErrorSnackBarPresenter
import app.vehicle.state.VehicleState
import ci.f0_2
import com.aldenor.mytier.model.ScannedVehicle
import com.jakewharton.rxrelay2.PublishRelay
import scooter.ble.StateException
import vehicle.setup.VehicleSetupRepository

class VehiclePairingViewModel(
    context: Context,
    private val vehicleUseCase: VehicleSetupRepository
) : ErrorSnackBarPresenter(context) {

    /**
     * ObservableArrayList notifies data binding on each add and clear.
     */
    val vehicleItems: ObservableList<VehicleSelectionItem> = ObservableArrayList()
    /**
     * PublishRelay does not replay, so a view must subscribe before the error occurs to see it.
     */
    val bluetoothDisabledSubject : PublishRelay<Unit> = PublishRelay.create()
    val locationPermissionSubject : PublishRelay<Unit> = PublishRelay.create()
    val locationServicesSubject : PublishRelay<Unit> = PublishRelay.create()

    fun onPairingStartClick() {
        sendNavigationEvent(VehicleState.PairingStart)
    }


    /**
     * Reduces a scanned vehicle to its MAC address string for the c step.
     */
    private object MacAddressMapper : Function1<ScannedVehicle, String> {
        override fun invoke(it: ScannedVehicle): String = it.macAddress
    }

    private fun loadVehicles() {
        // Clearing first keeps a rescan after resume from appending to old entries.
        vehicleItems.clear()
        val disposable = vehicleUseCase
            .observeScannedVehicles()
            .c(MacAddressMapper)
            .map {
                VehicleSelectionItem(
                    deviceName = it.name,
                    macAddress = it.macAddress,
                    pairingNavigator = navigationEventConsumer
                )
            }
            .subscribe(
                {
                    vehicleItems.add(it)
                },
                {
                    timber.log.Timber.d(it)
                    // Any StateException outside the three listed states, and any other error,
                    // takes the same track-and-show path.
                    if (it is StateException) {
                        when (it.state) {
                            f0_2.a.BLUETOOTH_NOT_ENABLED -> bluetoothDisabledSubject.emitUnit()
                            f0_2.a.LOCATION_PERMISSION_NOT_GRANTED -> locationPermissionSubject.emitUnit()
                            f0_2.a.LOCATION_SERVICES_NOT_ENABLED -> locationServicesSubject.emitUnit()
                            else -> {
                                MytierTracker.trackPairingNoVehicleFound()
                                showError(ResourceIds.pairingErrorMessage)
                            }
                        }
                    } else {
                        MytierTracker.trackPairingNoVehicleFound()
                        showError(ResourceIds.pairingErrorMessage)
                    }
                },
                {
                    // Runs only when the stream completes; an error skips this count.
                    logPairingStatus()
                }
            )

        // The subscription is handed to disposeOnPause, and onViewResumed starts a new one.
        disposeOnPause(disposable)
    }

    private fun logPairingStatus() {
        // One item or zero items take the single-vehicle branch; two or more count as multiple.
        if (vehicleItems.size > 1) {
            MytierTracker.trackPairingMultipleVehiclesFound()
        } else {
            MytierTracker.trackPairingSingleVehicleFound()
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        loadVehicles()
    }
}
