package app.vehiclemap

import com.aldenor.shell.model.SelectedVehicle
import io.reactivex.Observable

/** Manages vehicle selection state. */
internal interface SelectedVehicleSource {
    /**
     * Emits the current selection wrapped in oa.b, so an empty selection is still an emission.
     */
    fun getSelectedVehicles(): Observable<oa.b<SelectedVehicle>>
    fun setSelectedVehicle(selectedVehicle: oa.b<SelectedVehicle>)
}
