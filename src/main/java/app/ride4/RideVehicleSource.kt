/*
 * Maps each ride state from the ride service to the list of vehicles it involves.
 */
package app.ride4

import app.rental.RideService
import app.rental.VehicleListProvider
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo
import com.aldenor.shell.model.RideState.NoRide
import com.aldenor.shell.model.RideState.ReservedRide
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable

internal class RideVehicleSource(
  private val rideUseCase: RideService,
) : VehicleListProvider {
  override fun observeVehicles(): Observable<List<Vehicle>> {
    return rideUseCase.observeRideState()
        .map(::vehiclesFor)
  }

  /**
   * Single and reserved rides give at most one vehicle, and a null vehicle gives none. DalriTec
   * gives one vehicle per ride, in ride order, and NoRide gives none.
   */
  private fun vehiclesFor(rideState: RideState): List<Vehicle> = when (rideState) {
    is GallaRo.SingleRide -> singletonOrEmpty(rideState.rideDetails.vehicle)
    is ReservedRide -> singletonOrEmpty(rideState.vehicle)
    is GallaRo.DalriTec -> rideState.rides.map { it.vehicle }
    NoRide -> emptyList()
  }

  fun singletonOrEmpty(vehicle: Vehicle?): List<Vehicle> = when (vehicle) {
    null -> emptyList()
    else -> listOf(vehicle)
  }
}
