package app.vehiclemap

import com.aldenor.shell.model.SelectedVehicle
import app.option.Option
import io.reactivex.Observable

/** Manages vehicle selection state. */
interface SelectedVehicleSource {
    /**
     * Emits the current selection wrapped in an Option, so an empty selection is still an emission.
     */
    fun selectedVehicles(): Observable<Option<SelectedVehicle>>
    fun setSelectedVehicle(selectedVehicle: Option<SelectedVehicle>)
}
