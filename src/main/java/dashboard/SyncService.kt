package dashboard

import android.content.Context
import androidx.databinding.Bindable
import app.binding.PropertyIds
import app.logging.Logger
import app.resources.R
import app.resources2.emitUnit
import app.tracking.AnalyticsTracker
import app.ui.error.ErrorSnackBarPresenter
import app.vehicle.state.VehicleState
import ci.f0_2
import ci.m0_2
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import nh.c_2
import scooter.ble.StateException
import scooter.ble.StateSnapshot
import storage2.DashboardPrefs
import vehicle.setup.VehicleSetupRepository

class SyncService constructor(
    context: Context,
    private val vehicleUseCase: VehicleSetupRepository,
    private val dashboardDataSource: DashboardPrefs
) : ErrorSnackBarPresenter(context) {

    /**
     * The setter notifies only when the value actually changes, so assigning the same value twice
     * causes no extra rebind.
     */
    @get:Bindable
    var isUpdating: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(PropertyIds.updating)
            }
        }

    val bluetoothDisabledEvent = c_2.f<Unit>()

    val locationPermissionEvent = c_2.f<Unit>()

    val locationServicesEvent = c_2.f<Unit>()

    val timeoutEvent = c_2.f<Unit>()

    val navigationEvents = c_2.f<VehicleState>()

    override fun onViewResumed() {
        super.onViewResumed()
        vehicleUseCase
            .observeVehicles()
            .u(AndroidSchedulers.mainThread())
            .q {
                dashboardDataSource.observeDashboardSeen()
            }
            .z { isFirmwareUpdated ->
                if (isFirmwareUpdated) {
                    sendNavigationEvent(VehicleState.Dashboard)
                    Flowable.k<StateSnapshot>()
                } else {
                    // Set before the streams start. Nothing in this class sets it back to false.
                    isUpdating = true
                    subscribeVehicleStream()
                    vehicleUseCase.observeDeviceInfo()
                }
            }
            .U(15, TimeUnit.SECONDS)
            .h { handleThrowable(it) }
            .n { it.connectionState == m0_2.a.CONNECTED }
            .T(1)
            .t {
                vehicleUseCase.lockVehicle()
            }
            .z(AndroidSchedulers.mainThread())
            .subscribe({
                // This disposable is not passed to disposeOnPause, so pausing does not cancel the
                // write.
                dashboardDataSource.setDashboardSeen().subscribe()
                sendNavigationEvent(VehicleState.Dashboard)
            }, {
                // Any error that reaches this handler ends on LegacyDashboard after logging.
                Logger.log(it, "starting legacy dashboard")
                sendNavigationEvent(VehicleState.LegacyDashboard)
            })
            .disposeOnPause()

        // The subscription is disposed on pause, so events are forwarded only while resumed.
        navigationEvents
            .subscribe {
                sendNavigationEvent(it)
            }
            .disposeOnPause()
    }

    /**
     * This calls disconnectVehicle, and its subscription ends on pause.
     */
    private fun subscribeVehicleStream() {
        vehicleUseCase
            .disconnectVehicle()
            .subscribe()
            .disposeOnPause()
    }

    /**
     * Three StateException states get their own event. Any other state, like any unmatched
     * throwable, shows the generic error.
     */
    private fun handleThrowable(it: Throwable) {
        Logger.log(it)
        if (it is StateException) {
            when (it.state) {
                f0_2.a.BLUETOOTH_NOT_ENABLED -> bluetoothDisabledEvent.emitUnit()
                f0_2.a.LOCATION_PERMISSION_NOT_GRANTED -> locationPermissionEvent.emitUnit()
                f0_2.a.LOCATION_SERVICES_NOT_ENABLED -> locationServicesEvent.emitUnit()
                else -> showError(R.string.unfortunately_something_went_wrong)
            }
        } else if (it is NoSuchElementException) {
            AnalyticsTracker.trackVehicleSetup()
            sendNavigationEvent(VehicleState.VehicleSetup)
        } else if (it is TimeoutException) {
            timeoutEvent.emitUnit()
        } else {
            showError(R.string.unfortunately_something_went_wrong)
        }
    }

    companion object
}
