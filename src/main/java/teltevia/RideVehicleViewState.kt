package teltevia

import com.aldenor.shell.model.Vehicle

/**
 * [RideVehicleViewState] is the view state holding the ride [Vehicle]s and their coloring.
 *
 * @param telteVia the ride [Vehicle]s.
 * @param coloring map of vehicle ID to its color.
 */
data class RideVehicleViewState(
  val telteVia: List<Vehicle>,
  val coloring: Map<String, Int>
)
