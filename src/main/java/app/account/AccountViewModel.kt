/*
 * Backs the account screen: each resume loads the customer's name into a bindable property and
 * marks history as seen, and menu choices become navigation events or an unpair signal. The
 * vehicle subscription, registered through disposeOnPause, sends a logout navigation whenever
 * releaseAll() emits.
 */
package app.account

import com.aldenor.app.BR
import app.resources2.emitUnit
import app.ui.BaseViewModel
import app.customer.CustomerUseCase
import app.logging.Logger
import app.vehicle.state.VehicleState
import com.jakewharton.rxrelay2.PublishRelay
import storage2.HistoryPrefs
import vehicle.setup.VehicleSetupRepository

class AccountViewModel(
    private val customerUseCase: CustomerUseCase,
    private val vehicleUseCase: VehicleSetupRepository,
    private val historyDataSource: HistoryPrefs
) : BaseViewModel() {
    private var _customerName = ""
    /**
     * The setter has no equality check, so assigning the same name still notifies the binding via
     * BR.customerName.
     */
    var customerName: String
        get() = _customerName
        set(value) {
            _customerName = value
            notifyPropertyChanged(BR.customerName)
        }

    /**
     * A PublishRelay does not replay, so only observers subscribed at the time of an UNPAIR choice
     * receive it.
     */
    val unpairSignal: PublishRelay<Unit> = PublishRelay.create()

    fun subscribeVehicleUpdates() {
        disposeOnPause(
            vehicleUseCase.releaseAll()
                .subscribe { onVehicleUpdated() }
        )
    }

    /**
     * Once the vehicle is released the dashboard goes back to the splash.
     */
    private fun onVehicleUpdated() {
        sendNavigationEvent(VehicleState.Logout)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // A missing customer or a null name becomes "", so the bound text is cleared rather than
        // null.
        customerName = customerUseCase.getCustomer()?.name.orEmpty()

        /* Clear history notification flag when user visits 'Account' screen. */
        historyDataSource.setHistorySeen(true)
    }

    fun showSupportActions() {
        sendNavigationEvent(VehicleState.Exit)
    }

    fun onMenuAction(type: MenuAction) {
        when (type) {
            MenuAction.HELP -> sendNavigationEvent(VehicleState.Help)
            MenuAction.SETTINGS -> sendNavigationEvent(VehicleState.Settings)
            MenuAction.SAFETY -> sendNavigationEvent(VehicleState.Safety)
            MenuAction.UNPAIR -> unpairSignal.emitUnit()
            // UPDATE only logs a warning: no navigation and no signal.
            MenuAction.UPDATE -> Logger.warn("The item: $type is not handled in the when clause")
        }
    }
}
