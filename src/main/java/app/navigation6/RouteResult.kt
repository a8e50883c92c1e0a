/*
 * Models the outcome of a route request as a sealed hierarchy: no route, loading, error or loaded.
 * Each state except NoRoute carries origin, destination, markers and vehicleCode. RouteLoaded adds
 * an address, legs and a restriction type. Because the hierarchy is sealed, exhaustive
 * when-expressions over it must gain a branch whenever a subtype is added.
 */
package app.navigation6

import com.aldenor.shell.model.Location

sealed interface RouteResult {
    /**
     * As a data object, NoRoute has one instance, and its equality and toString need no fields.
     */
    data object NoRoute : RouteResult

    data class RouteLoading(
        val origin: Location,
        val destination: Location,
        val markers: List<Marker>,
        val vehicleCode: Int,
    ) : RouteResult

    /**
     * Data class equality compares every constructor property, including the markers list element
     * by element and the error type.
     */
    data class RouteError(
        val origin: Location,
        val destination: Location,
        val markers: List<Marker>,
        val type: RouteErrorType,
        val vehicleCode: Int,
    ) : RouteResult {
        enum class RouteErrorType {
            NoVehicleFound,
            NoRouteFound,
        }
    }

    data class RouteLoaded(
        val origin: Location,
        val destination: Location,
        val address: String,
        val legs: List<Leg>,
        val markers: List<Marker>,
        val type: RestrictionType,
        val vehicleCode: Int,
    ) : RouteResult {
        /**
         * Distance and duration default to -1, so a Leg built without them holds -1 rather than a
         * measured zero.
         */
        data class Leg(
            val waypoints: List<Location>,
            val type: LegType,
            val distanceInMeters: Int = -1,
            val durationInMinutes: Int = -1,
        ) {
            enum class LegType {
                Walking,
                Cycling,
                InsufficientBattery,
                Gap,
                Unknown,
            }
        }

        enum class RestrictionType {
            InsufficientBattery,
            NoWalkingPathFound,
            NoRestriction,
            OutsideBusinessZone,
            NoParking,
            MandatoryParking,
            UnknownRestriction,
        }
    }

    /**
     * Pairs a position with a marker kind. Only the two duration-bubble kinds carry a payload, in
     * minutes.
     */
    data class Marker(val type: MarkerType, val location: Location) {
        sealed interface MarkerType {
            data object CyclingDestination : MarkerType
            data class CyclingDurationBubble(val durationInMinutes: Int) : MarkerType
            data object CyclingLeg : MarkerType
            data object EndBubbleLong : MarkerType
            data object EndBubbleShort : MarkerType
            data object ParkingSpot : MarkerType
            data object ReachableLocation : MarkerType
            data object WalkingDestination : MarkerType
            data class WalkingDurationBubble(val durationInMinutes: Int) : MarkerType
            data object WalkingLeg : MarkerType
            data object ZoneEdge : MarkerType
        }
    }
}
