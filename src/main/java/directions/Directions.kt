package directions

import com.aldenor.shell.model.Location

/**
 * The routes from a vehicle to a destination (walking and cycling legs, in travel order), with the
 * parking status at the destination and how far the vehicle's battery reaches.
 */
data class Directions(
    val routes: List<Route>,
    val parkingStatus: ParkingStatus,
    val vehicleRange: VehicleRange,
) {
    data class Route(
        val modality: RouteModality,
        val path: List<Location>,
        val distanceInMeters: Double,
        val durationInSeconds: Double,
    ) {
        enum class RouteModality {
            Walking,
            Cycling,
            Unknown,
        }
    }

    sealed interface ParkingStatus {
        data object ParkingNotApplicable : ParkingStatus
        data object ParkingUnknown : ParkingStatus

        /**
         * Parking is restricted at the destination; [location] is where the vehicle may be left.
         */
        data class ParkingRestriction(val reason: RestrictionType, val location: Location) : ParkingStatus {
            enum class RestrictionType {
                OutsideBusinessZone,
                NoParking,
                MandatoryParking,
            }
        }
    }

    sealed interface VehicleRange {
        data object VehicleRangeNone : VehicleRange

        /**
         * The battery runs out on the way; [limit] is the last location the vehicle reaches.
         */
        data class VehicleRangeLimit(val limit: Location) : VehicleRange
    }
}
