package app.account

import com.aldenor.app.BR
import app.resources2.emitUnit
import app.ui.BaseViewModel
import customer.CustomerUseCase
import logging.Logger
import navigation.VehicleSetupNavigationEvent
import nh.c_2
import storage2.HistoryDataSource
import vehicle.setup.VehicleSetupRepository

internal class AccountViewModel(
    private val customerUseCase: CustomerUseCase,
    private val vehicleUseCase: VehicleSetupRepository,
    private val historyDataSource: HistoryDataSource
) : BaseViewModel() {
    private var _customerName = ""
    /**
     * The setter notifies data binding so the bound view refreshes with the new name.
     */
    var customerName: String
        get() = _customerName
        set(value) {
            _customerName = value
            notifyPropertyChanged(BR.customerName)
        }

    val unpairSignal: c_2<Unit> = c_2.f()

    /**
     * Tied to pause, so this must be called again on each resume to keep receiving updates.
     */
    fun subscribeVehicleUpdates() {
        disposeOnPause(
            vehicleUseCase.releaseAll()
                .subscribe { onVehicleUpdated() }
        )
    }

    /**
     * Any vehicle update navigates to the dashboard, not just a specific change.
     */
    private fun onVehicleUpdated() {
        sendNavigationEvent(VehicleSetupNavigationEvent.Dashboard)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Reloaded on every resume; a missing customer or name shows as an empty string.
        customerName = customerUseCase.getCurrentCustomer()?.name.orEmpty()

        /* Clear history notification flag when user visits 'Account' screen. */
        historyDataSource.setHistoryNotificationSeen(true)
    }

    fun showSupportActions() {
        sendNavigationEvent(VehicleSetupNavigationEvent.SupportActions)
    }

    /**
     * Unpair is emitted as a signal for the view to handle instead of navigating directly.
     */
    fun onMenuAction(type: MenuAction) {
        when (type) {
            MenuAction.HELP -> sendNavigationEvent(VehicleSetupNavigationEvent.Notifications)
            MenuAction.SETTINGS -> sendNavigationEvent(VehicleSetupNavigationEvent.Settings)
            MenuAction.SAFETY -> sendNavigationEvent(VehicleSetupNavigationEvent.SafetyAndSecurity)
            MenuAction.UNPAIR -> unpairSignal.emitUnit()
            // UPDATE has no action; it is only logged as a warning.
            MenuAction.UPDATE -> Logger.w("The item: $type is not handled in the when clause")
        }
    }
}
