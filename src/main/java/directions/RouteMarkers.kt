package directions

import app.navigation6.RouteResult.Marker
import app.navigation6.RouteResult.Marker.MarkerType
import com.aldenor.shell.model.Location
import directions.Directions.ParkingStatus.ParkingRestriction
import directions.Directions.VehicleRange.VehicleRangeLimit

/**
 * The markers drawn with a route: the destination, and where a loaded route has them, the
 * parking spot to leave the vehicle at and the last location the battery reaches.
 */
object RouteMarkers {

    fun createLoadingMarkers(destination: Location): List<Marker> =
        listOf(Marker(MarkerType.CyclingDestination, destination))

    fun createErrorMarkers(origin: Location, destination: Location): List<Marker> =
        listOf(Marker(MarkerType.WalkingLeg, origin), Marker(MarkerType.WalkingDestination, destination))

    fun createRouteMarkers(destination: Location, directions: Directions): List<Marker> = buildList {
        val parkingStatus = directions.parkingStatus
        if (parkingStatus is ParkingRestriction) {
            add(Marker(MarkerType.ParkingSpot, parkingStatus.location))
            add(Marker(MarkerType.WalkingDestination, destination))
        } else {
            add(Marker(MarkerType.CyclingDestination, destination))
        }
        val vehicleRange = directions.vehicleRange
        if (vehicleRange is VehicleRangeLimit) add(Marker(MarkerType.ReachableLocation, vehicleRange.limit))
    }
}
