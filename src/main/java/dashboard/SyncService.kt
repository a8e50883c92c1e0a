/*
 * Picks the dashboard to open each time the view resumes. It reads the vehicles and then the
 * dashboard-seen flag. When the flag is false it sets isUpdating, starts a disconnect and waits
 * for a CONNECTED device-info snapshot, then locks the vehicle. Completion marks the dashboard
 * seen and opens Dashboard, while errors are routed by handleThrowable and then open
 * LegacyDashboard. All subscriptions made here are disposed on pause and rebuilt on the next
 * resume.
 */
package dashboard

import android.content.Context
import androidx.databinding.Bindable
import app.logging.Logger
import app.resources.R
import app.resources2.emitUnit
import app.tracking.MytierTracker
import app.ui.error.ErrorSnackBarPresenter
import app.vehicle.state.VehicleState
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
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
     * Bound to the view through data binding; the setter notifies BR.updating only on a real
     * change, so setting true twice sends one notification.
     */
    @get:Bindable
    var isUpdating: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.updating)
            }
        }

    /**
     * This relay and the next two are pushed by handleThrowable for the matching RxBleClient
     * state, so subscribers can react to each case separately.
     */
    val bluetoothDisabledEvent = PublishRelay.create<Unit>()

    val locationPermissionEvent = PublishRelay.create<Unit>()

    val locationServicesEvent = PublishRelay.create<Unit>()

    val timeoutEvent = PublishRelay.create<Unit>()

    /**
     * States pushed here while the view is resumed are forwarded to sendNavigationEvent by the
     * subscription at the end of onViewResumed.
     */
    val navigationRelay = PublishRelay.create<VehicleState>()

    override fun onViewResumed() {
        super.onViewResumed()
        vehicleUseCase
            .observeVehicles()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                dashboardDataSource.observeDashboardSeen()
            }
            .flatMapPublisher { isFirmwareUpdated ->
                if (isFirmwareUpdated) {
                    // An empty stream completes without error, so take and flatMapCompletable
                    // complete too, and the success branch still marks the dashboard seen and
                    // opens Dashboard.
                    Flowable.empty<StateSnapshot>()
                } else {
                    // From here the 15-second timeout below bounds the wait for each device-info
                    // snapshot and raises TimeoutException when it runs out.
                    isUpdating = true
                    subscribeVehicleStream()
                    vehicleUseCase.observeDeviceInfo()
                }
            }
            .timeout(15, TimeUnit.SECONDS)
            .doOnError { handleThrowable(it) }
            .filter { it.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED }
            .take(1)
            .flatMapCompletable {
                // Runs only for the first CONNECTED snapshot; errors from locking reach the error
                // consumer but not handleThrowable, because doOnError sits upstream.
                vehicleUseCase.lockVehicle()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dashboardDataSource.setDashboardSeen().subscribe()
                sendNavigationEvent(VehicleState.Dashboard)
            }, {
                // Errors already passed to handleThrowable also land here, so a
                // NoSuchElementException sends VehicleSetup and then LegacyDashboard.
                Logger.error("starting legacy dashboard", it)
                sendNavigationEvent(VehicleState.LegacyDashboard)
            })
            .disposeOnPause()

        navigationRelay
            .subscribe {
                sendNavigationEvent(it)
            }
            .disposeOnPause()
    }

    private fun subscribeVehicleStream() {
        vehicleUseCase
            .disconnectVehicle()
            .subscribe()
            .disposeOnPause()
    }

    private fun handleThrowable(it: Throwable) {
        Logger.error(it)
        if (it is StateException) {
            when (it.state) {
                RxBleClient.State.BLUETOOTH_NOT_ENABLED -> bluetoothDisabledEvent.emitUnit()
                RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> locationPermissionEvent.emitUnit()
                RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> locationServicesEvent.emitUnit()
                else -> showError(R.string.unfortunately_something_went_wrong)
            }
        } else if (it is NoSuchElementException) {
            MytierTracker.trackVehicleSetup()
            sendNavigationEvent(VehicleState.VehicleSetup)
        } else if (it is TimeoutException) {
            timeoutEvent.emitUnit()
        } else {
            showError(R.string.unfortunately_something_went_wrong)
        }
    }

    companion object
}
