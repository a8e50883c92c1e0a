package app.selection

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle

/**
 * Holds the selected vehicles together with the map markers and the walking path drawn for them.
 */
data class SelectedVehicleViewState(
    val selectedVehicles: List<Vehicle>,
    val markers: List<Marker>,
    val walkingPath: List<Location>,
) {
    data class Marker(val type: MarkerType, val location: Location) {
        sealed interface MarkerType {
            data class DistanceBubble(val distanceInMeters: Int) : MarkerType
        }
    }
}
