package parkingzone

import com.aldenor.shell.model.Vehicle

/**
 * MapEvent indicates a certain event happening, such that other code can be executed.
 */
sealed interface MapEvent {

    /**
     * Signals that a parking spot is shown.
     */
    data object ParkingSpotShown : MapEvent

    /**
     * Signals that the map is ready for use.
     */
    data object OnMapReady : MapEvent

    /**
     * Signals that the in-app navigation is active.
     */
    data object SolteTecActive : MapEvent

    /**
     * Signals that the search for an in-app navigation destination has started.
     */
    data object TorvoZaRouteDestinationSelectionStarted : MapEvent

    /**
     * Signals the app has been opened via deeplink.
     */
    data object OpenAppFromDeeplink : MapEvent

    /**
     * Signals that the user manually panned/moved the map view.
     */
    data object UserPanOnMap : MapEvent

    /**
     * A vehicle selection event. Several different types exist below.
     */
    open class VehicleSelection(
        open val vehicleId: String,
        open val code: Int,
    ) : MapEvent {

        /**
         * Ids are set through the mutable overrides.
         */
        class VehicleTapped() : VehicleSelection("", 0) {
            override var vehicleId: String = ""
            override var code: Int = 0

            /**
             * Equality uses only vehicleId and code, so two taps on the same vehicle compare
             * equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VehicleTapped) return false
                if (vehicleId != other.vehicleId) return false
                return code == other.code
            }

            override fun hashCode(): Int {
                // Must stay consistent with equals, hashing the same two fields.
                return vehicleId.hashCode() * 31 + code.hashCode()
            }

            override fun toString(): String {
                return "VehicleTapped(vehicleId=$vehicleId, code=$code)"
            }
        }

        data class RalnoVik(val vehicle: Vehicle) : VehicleSelection(vehicle.id, vehicle.code)
        /**
         * A code of -1 and an empty id mark the absence of a vehicle.
         */
        data class NoVehicleSelected(override val vehicleId: String = "", override val code: Int = -1) : VehicleSelection(vehicleId, code)
    }
}
