/*
 * Contract for reading and storing the vehicle type filter. RxJava Singles give one-shot reads of
 * the available types, filter items and selection state, an Observable streams the selection, and
 * Completables save or clear it.
 */
package app.filter

import app.option.Option
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleFilterItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface VehicleTypeFilterRepository {
    fun getVehicleTypes(): Single<List<Vehicle.Type>>

    /**
     * Returns at once, unlike the Rx-based reads.
     */
    fun getSelectedVehicleTypes(): List<Vehicle.Type>

    fun observeSelectionEnabled(): Single<Boolean>

    fun observeVehicleTypes(): Single<Option<List<Vehicle.Type>>>

    fun observeVehicleTypesState(): Observable<Option<List<Vehicle.Type>>>

    fun observeFilterItems(): Single<List<VehicleFilterItem>>

    fun saveSelectedVehicleTypes(selectedVehicleTypes: List<Vehicle.Type>): Completable

    fun clearSelection(): Completable
}
