/*
 * Describes a route as a list of legs, each with a travel modality, waypoints, distance and
 * duration. It also carries a parking status and a vehicle range result. Because ParkingStatus and
 * VehicleRange are sealed, a when over them can be exhaustive without an else branch.
 */
package app.directions2

import com.aldenor.shell.model.Location

data class DirectionsRoute(
    val legs: List<Leg>,
    val type: ParkingStatus,
    val vehicleRangeWarning: VehicleRange
) {
    data class Leg(
        val type: RouteModality,
        val waypoints: List<Location>,
        val distanceInMeters: Double,
        val durationInSeconds: Double
    ) {
        enum class RouteModality {
            Cycling, Walking, Unknown
        }
    }

    sealed interface VehicleRange {
        object VehicleRangeNone : VehicleRange

        /**
         * The route is reachable only as far as reachableLocation.
         */
        data class InsufficientBattery(val reachableLocation: Location) : VehicleRange
    }

    sealed interface ParkingStatus {
        /**
         * The restriction carries its kind and the location it applies to.
         */
        data class Restricted(
            val type: RestrictionType,
            val location: Location
        ) : ParkingStatus {
            enum class RestrictionType {
                OutsideBusinessZone,
                NoParking,
                MandatoryParking
            }
        }

        object ParkingNotApplicable : ParkingStatus
        object ParkingUnknown : ParkingStatus
    }
}
