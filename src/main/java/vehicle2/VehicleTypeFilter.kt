/*
 * Holds the selected vehicle types in a relay that starts as an empty Option, meaning no
 * selection. Subscribers get the current value at once, and writes run only when their Completable
 * is subscribed.
 */
package vehicle2

import app.option.Option
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class VehicleTypeFilter {

    private val selectedTypes = BehaviorRelay.createDefault<Option<List<Vehicle.Type>>>(Option.of(null))

    fun getSelectedTypesOnce(): Single<Option<List<Vehicle.Type>>> {
        // Emits the current value and completes; the seeded default means a value always exists.
        return selectedTypes.firstOrError()
    }

    fun observeSelectedTypes(): Observable<Option<List<Vehicle.Type>>> {
        return selectedTypes
    }

    fun clearSelection(): Completable {
        // Deferred until subscription; it emits the empty Option again to every observer.
        return Completable.fromAction {
            selectedTypes.accept(Option.of(null))
        }
    }

    fun selectTypes(selectedVehicleTypes: List<Vehicle.Type>): Completable {
        return Completable.fromAction {
            selectedTypes.accept(Option.of(selectedVehicleTypes))
        }
    }
}
