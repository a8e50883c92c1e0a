/*
 * Drives a dashboard screen from vehicle-connection streams. On resume it subscribes to device
 * info, two status streams, a one-second polling timer and Bluetooth state, and hands each
 * subscription to disposeOnPause so that a pause can end them. Incoming values are written to
 * bindable properties whose setters call notifyPropertyChanged, and a change in the unlocked flag
 * is also pushed to rideEvents. User actions go through toggleVehicle, which checks isConnected
 * before starting a three-second cooldown and a repository call. Connection errors go either to
 * one of three relays or to a generic error snackbar.
 */
package com.aldenor.mytier.ui.dashboard

import android.content.Context
import androidx.databinding.Bindable
import app.resources.ResourceIds
import app.resources2.emitUnit
import app.tracking.MytierTracker
import app.ui.error.ErrorSnackBarPresenter
import com.polidea.rxandroidble2.RxBleClient.State as ClientState
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState as ConnectionState
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.BR
import com.aldenor.mytier.model.VehicleStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import scooter.ble.StateException
import scooter.ble.StateSnapshot
import vehicle.setup.VehicleSetupRepository
import app.logging.Logger
import java.util.concurrent.TimeUnit

class DashboardViewModel(
    context: Context,
    private val vehicleUseCase: VehicleSetupRepository
) : ErrorSnackBarPresenter(context) {

    /**
     * Relays emit Unit and hold no value, so only subscribers that are attached at the moment of
     * emission see it.
     */
    val refreshSignal = PublishRelay.create<Unit>()

    val bluetoothDisabledSignal = PublishRelay.create<Unit>()
    val locationPermissionSignal = PublishRelay.create<Unit>()
    val locationServicesSignal = PublishRelay.create<Unit>()


    /**
     * Every snapshot notifies BR._all, even one equal to the current value, so all bound views
     * refresh.
     */
    @get:Bindable
    var connectionState = StateSnapshot(ClientState.READY, ConnectionState.DISCONNECTED)
        set(value) {
            field = value
            notifyPropertyChanged(BR._all)
        }

    val isConnected get() = connectionState.connectionState == ConnectionState.CONNECTED

    @get:Bindable
    var vehicleStatus = VehicleStatus()
        set(value) {
            // Equal statuses are ignored, so repeated stream values cause no binding update and no
            // ride event.
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.vehicleStatus)
                // wasUnlocked starts as false. A first status with unlocked true emits START, and
                // a first status with unlocked false emits nothing.
                if (wasUnlocked != value.unlocked) {
                    rideEvents.accept(if (value.unlocked) RideEvent.START else RideEvent.END)
                    wasUnlocked = value.unlocked
                    // This is where the false set by toggleVehicle is cleared, once the unlocked
                    // flag actually flips.
                    if (!isReady) isReady = true
                }
            }
        }

    val rideEvents = PublishRelay.create<RideEvent>()

    private var wasUnlocked = false

    @get:Bindable
    var isReady = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.ready)
        }

    @get:Bindable
    var isEnabled = true
        set(value) {
            // The timer sets true and a later dispose sets true again, but only the first of these
            // notifies.
            if (value != field) {
                field = value
                notifyPropertyChanged(BR._all)
            }
        }

    // Disables the controls for three seconds; they are enabled again when the timer ends or is disposed
    fun startCooldown() {
        isEnabled = false
        // A pause disposes the timer, and doOnDispose then restores the controls so they do not
        // stay disabled.
        disposeOnPause(
            Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnDispose { isEnabled = true }
                .subscribe { isEnabled = true }
        )
    }


    fun startUnlocking() {
        // When not connected, nothing happens: no tracking, no cooldown and no repository call.
        if (isConnected) {
            MytierTracker.trackRideStarted()
            startCooldown()

            disposeOnPause(vehicleUseCase.shutdownVehicle().subscribe())
        }
    }

    fun startLocking() {
        if (isConnected) {
            MytierTracker.trackRideEnded()
            startCooldown()

            disposeOnPause(vehicleUseCase.unlockVehicle().subscribe())
        }
    }

    fun toggleVehicle() {
        // This is set false even when disconnected. It returns to true only through the
        // unlocked-flag change or through getBluetoothStateOnce on a later resume.
        isReady = false

        if (isConnected) {
            if (vehicleStatus.unlocked) {
                startLocking()
            } else {
                startUnlocking()
            }
        }
    }

    val alertSignal = PublishRelay.create<Unit>()

    fun emitRefresh() {
        refreshSignal.emitUnit()
    }

    fun emitAlert() {
        alertSignal.emitUnit()
    }

    fun toggleHeadLamp() {
        // Acts only while unlocked. The repository call is chosen by isHeadLampTurnedOn.
        if (vehicleStatus.unlocked) {
            if (vehicleStatus.isHeadLampTurnedOn) {
                disposeOnPause(vehicleUseCase.turnHeadLampOff().subscribe())
            } else {
                disposeOnPause(vehicleUseCase.resetVehicle().subscribe())
            }
        }
    }

    override fun onViewPaused() {
        super.onViewPaused()
        vehicleUseCase.disconnectBluetooth()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        disposeOnPause(
            vehicleUseCase.disconnectVehicle().subscribe()
        )

        disposeOnPause(
            vehicleUseCase.observeDeviceInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    connectionState = it
                }, {

                    Logger.d(it)

                    // For example, a StateException with BLUETOOTH_NOT_ENABLED sets the snapshot
                    // to (BLUETOOTH_NOT_ENABLED, DISCONNECTED) and emits once on
                    // bluetoothDisabledSignal. Any other exception leaves connectionState
                    // unchanged and shows genericError.
                    when (it) {
                        is StateException -> {
                            connectionState = StateSnapshot(it.state, ConnectionState.DISCONNECTED)

                            when (it.state) {
                                ClientState.BLUETOOTH_NOT_ENABLED -> {
                                    bluetoothDisabledSignal.emitUnit()
                                }
                                ClientState.LOCATION_PERMISSION_NOT_GRANTED -> {
                                    locationPermissionSignal.emitUnit()
                                }
                                ClientState.LOCATION_SERVICES_NOT_ENABLED -> {
                                    locationServicesSignal.emitUnit()
                                }
                                else -> {
                                    showError(ResourceIds.genericError)
                                }
                            }
                        }
                        else -> {
                            showError(ResourceIds.genericError)
                        }
                    }
                })
        )

        // Both status streams write vehicleStatus without observeOn, so the setter runs on
        // whatever thread they emit on.
        disposeOnPause(
            vehicleUseCase.observeStatusStream()
                .subscribe {
                    vehicleStatus = it
                }
        )

        disposeOnPause(
            vehicleUseCase.observeVehicleStatus().subscribe {
                vehicleStatus = it
            }
        )

        // Each tick calls refreshIfConnected, which does nothing while disconnected.
        disposeOnPause(Observable.interval(1, TimeUnit.SECONDS).subscribe {
            refreshIfConnected()
        })

        disposeOnPause(vehicleUseCase.getBluetoothStateOnce().subscribe {
            isReady = true
        })

        disposeOnPause(vehicleUseCase.observeBluetoothState().filter { it }.subscribe {
            // Mutates the current status object in place, so the vehicleStatus setter and its
            // notification do not run. The value flips on every true emission.
            vehicleStatus.isHeadLampTurnedOn = !vehicleStatus.isHeadLampTurnedOn
        })
    }

    fun refreshData() {
        disposeOnPause(vehicleUseCase.lockVehicle().subscribe()
        )
    }

    fun refreshIfConnected() {
        if (isConnected) {
            refreshData()
        }
    }

    companion object {}

    enum class RideEvent {
        START,
        END
    }

}
