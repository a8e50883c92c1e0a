/*
 * Replaces the whole view state with the given vehicles and with the coloring re-keyed from
 * Vehicle to its id. The incoming state is ignored.
 */
package teltevia

import com.aldenor.shell.model.Vehicle

class TelteViaLoadedReducer(
  private val vehicles: List<Vehicle>,
  private val coloring: Map<Vehicle,Int>
) : (RideVehicleViewState) -> RideVehicleViewState {
  override fun invoke(state: RideVehicleViewState): RideVehicleViewState {
    // If two vehicles share an id, the later entry wins. For example, {A(id "7") to 2, B(id "7")
    // to 5} becomes {"7" to 5}.
    val fixedColoring: Map<String, Int> = coloring.mapKeys {
      it.key.id
    }
    return RideVehicleViewState(
      vehicles,
      fixedColoring
    )
  }
}
