/*
 * Backs a password screen through data binding with three observable properties, each notifying
 * only when its value really changes, so assigning the same value triggers no rebind. On every
 * resume it subscribes to the vehicle repository and copies each emitted password into password.
 * The subscription is registered with disposeOnPause. toggleExpanded keeps expanded and label in
 * step, and navigate sends a close event.
 */
package app.vehicle2

import android.content.Context
import com.aldenor.app.BR
import app.resources.ResourceIds
import app.resources2.emitUnit
import app.ui.BaseViewModel
import app.vehicle.state.VehicleState
import com.jakewharton.rxrelay2.PublishRelay
import vehicle.setup.VehicleSetupRepository

class VehiclePasswordViewModel(
    private val context: Context,
    private val vehicleUseCase: VehicleSetupRepository,
) : BaseViewModel() {

    var expanded = false
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.expanded)
            }
        }

    /**
     * The initial text is the collapsed one, matching expanded starting as false.
     */
    var label: String = context.getString(ResourceIds.labelCollapsed)
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.label)
            }
        }

    var password = ""
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.password)
            }
        }

    val subject: PublishRelay<Unit> = PublishRelay.create()

    override fun onViewResumed() {
        super.onViewResumed()
        vehicleUseCase.observeVehicles()
            .subscribe { password = it.password }
            .disposeOnPause()
    }

    fun navigate() {
        sendNavigationEvent(VehicleState.Close)
    }

    // Emits an event to the subject's observers.
    fun clearSubject() {
        subject.emitUnit()
    }

    fun toggleExpanded() {
        // expanded is flipped first so the label branch reads the new value; for example, false
        // becomes true and label becomes the labelExpanded text.
        expanded = !expanded
        label = if (expanded) {
            context.getString(ResourceIds.labelExpanded)
        } else {
            context.getString(ResourceIds.labelCollapsed)
        }
    }
}
