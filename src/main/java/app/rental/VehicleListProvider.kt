/*
 * Exposes vehicles as an Observable that emits whole lists, not single items.
 */
package app.rental

import com.aldenor.shell.model.Vehicle

import io.reactivex.Observable

interface VehicleListProvider {
    fun observeVehicles(): Observable<List<Vehicle>>
}
