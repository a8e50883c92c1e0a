package app.selection

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle

/**
 * Holds the selected vehicles together with the map markers and the walking path drawn for them.
 * Lists are empty when nothing is selected. Non-empty selections hold exactly one vehicle and one
 * marker.
 */
data class SelectedVehicleViewState(
  val selectedVehicles: List<Vehicle>,
  val markers: List<Marker>,
  val walkingPath: List<Location>
) {
  data class Marker(
    val type: MarkerType,
    val location: Location
  ) {
    sealed class MarkerType {

      /**
       * The distance is whole meters, truncated from the straight-line distance to the user.
       */
      data class DistanceBubble(
        val distanceInMeters: Int
      ) : MarkerType()
    }
  }
}
