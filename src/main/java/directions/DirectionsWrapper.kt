package directions

import app.directions.DirectionsMapper.toDirections
import app.directions.PolylineDecoder
import app.directions.WalkingPathResult
import com.aldenor.directions.RouteNotFoundException
import com.aldenor.directions.datasource.DirectionsDataSource
import com.aldenor.directions.datasource.WalkingRouteDataSource
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import guidance.RouteGuidanceSource
import io.reactivex.Single

/**
 * The routing calls of the platform: directions for a vehicle to a destination, and the walking
 * path between two points.
 */
class DirectionsWrapper(
    private val directionsDataSource: DirectionsDataSource,
    private val walkingRouteDataSource: WalkingRouteDataSource,
) : RouteGuidanceSource {

    fun directions(vehicle: Vehicle, destination: Location): Single<Directions> =
        directionsDataSource.fetchDirections(vehicle, destination).map { it.toDirections() }

    /**
     * The first route found; a response without routes fails with [RouteNotFoundException].
     */
    fun vehicleRange(origin: Location, destination: Location): Single<VehicleRange> =
        walkingRouteDataSource.fetchWalkingRoute(origin, destination).map { response ->
            val route = response.data.routes.firstOrNull() ?: throw RouteNotFoundException()
            VehicleRange(PolylineDecoder.decodePolyline(route.geometry), route.distance, route.duration)
        }

    /** The walking path from the rider to a vehicle: the first route's points. */
    override fun fetchWalkingPath(userLocation: Location, vehicleLocation: Location): Single<WalkingPathResult> =
        vehicleRange(userLocation, vehicleLocation).map { WalkingPathResult(it.locations) }
}
