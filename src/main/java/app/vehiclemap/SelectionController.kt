package app.vehiclemap

import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.VehicleSelectionType
import io.reactivex.Observable

/** Manages vehicle selection. */
internal interface SelectionController {
    /**
     * Emits the current selection, where an empty Option means nothing is selected.
     */
    fun observeSelection(): Observable<app.option.Option<SelectedVehicle>>
    fun selectVehicle(selectedVehicle: SelectedVehicle)

    /** Updates a vehicle's selection state. */
    fun updateSelection(vehicleCode: Int, vehicleSelectionType: VehicleSelectionType, wasVehicleDeselected: Boolean)
}
