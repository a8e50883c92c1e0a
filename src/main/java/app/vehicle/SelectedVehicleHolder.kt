/*
 * Keeps the current vehicle selection as an Option in a relay that starts at None and replays its
 * latest value to each new subscriber. All three setters push into the same relay, so observers
 * see every change, repeats included.
 */
package app.vehicle

import com.aldenor.shell.model.SelectedVehicle
import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay
import app.option.None
import app.option.Option
import app.option.toOption
import app.vehiclemap.SelectedVehicleSource

class SelectedVehicleHolder : SelectedVehicleSource {
    private val selectedVehicleSubject: BehaviorRelay<Option<SelectedVehicle>> =
        BehaviorRelay.createDefault(None)

    fun clearSelection() {
        selectedVehicleSubject.accept(None)
    }

    /**
     * Returns the relay typed as Observable, so callers can only subscribe.
     */
    fun observeSelection(): Observable<Option<SelectedVehicle>> {
        return selectedVehicleSubject
    }

    override fun selectedVehicles(): Observable<Option<SelectedVehicle>> = observeSelection()

    override fun setSelectedVehicle(selectedVehicle: Option<SelectedVehicle>) {
        selectedVehicleSubject.accept(selectedVehicle)
    }

    fun selectVehicle(vehicle: SelectedVehicle) {
        selectedVehicleSubject.accept(vehicle.toOption())
    }
}
