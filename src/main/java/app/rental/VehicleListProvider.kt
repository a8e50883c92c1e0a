package app.rental

import com.aldenor.shell.model.Vehicle

import io.reactivex.s_2

interface VehicleListProvider {
    /**
     * Each emission carries the whole current list, not a change from the previous one.
     */
    fun observeVehicles(): s_2<List<Vehicle>>
}
