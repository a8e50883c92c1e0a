/*
 * Declares the routing HTTP endpoints for Retrofit, and each call returns a Single that emits one
 * parsed response. Both calls share the vehicle, start, waypoint, end, avoid and user_id query
 * parameters. The route call adds a provider and returns one route, while the routes call adds a
 * locale and returns a list.
 */
package co.brivarix.routing.internal

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface of the routing API
 */
@JvmSuppressWildcards
interface BeelineRoutingApi {

    /**
     * Each list element becomes its own repeated waypoint or avoid query entry.
     */
    @GET("route")
    fun route(
        @Query("vehicle") vehicle: String,
        @Query("start_lat") startLat: String,
        @Query("start_lon") startLon: String,
        @Query("start_bearing") startBearing: String,
        @Query("waypoint") waypoints: List<String>,
        @Query("end_lat") endLat: String,
        @Query("end_lon") endLon: String,
        @Query("avoid") restrictions: List<String>,
        @Query("provider") provider: String,
        @Query("user_id") userId: String,
    ): Single<RouteResponse>

    @GET("routes")
    fun routes(
        @Query("vehicle") vehicle: String,
        @Query("start_lat") startLat: String,
        @Query("start_lon") startLon: String,
        @Query("start_bearing") startBearing: String,
        @Query("waypoint") waypoints: List<String>,
        @Query("end_lat") endLat: String,
        @Query("end_lon") endLon: String,
        @Query("avoid") restrictions: List<String>,
        @Query("user_id") userId: String,
        @Query("locale") locale: String,
    ): Single<RoutesResponse>
}
