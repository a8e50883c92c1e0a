/*
 * Fetches a walking route from the backend by posting the origin and destination as a two-waypoint
 * request through a Retrofit service. The Retrofit interface is created once per data source. Each
 * call returns a Single whose request is subscribed on the io scheduler.
 */
package com.aldenor.directions.datasource

import app.schedulers.SchedulerProvider
import com.aldenor.directions.dto.WalkingRouteRequestDTO
import com.aldenor.directions.dto.WalkingRouteResponseDTO
import com.aldenor.directions.dto.Waypoint
import com.aldenor.shell.model.Location
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class WalkingRouteDataSource(
  retrofit: Retrofit,
  private val schedulerProvider: SchedulerProvider
) {

  private val walkingRouteApi = retrofit.create(WalkingRouteApi::class.java)

  interface WalkingRouteApi {
    @POST("/v2/routing/walking-route")
    fun getWalkingRoute(@Body requestBody: WalkingRouteRequestDTO): Single<WalkingRouteResponseDTO>
  }

  /**
   * Waypoint order is origin then destination, and each waypoint takes latitude before longitude.
   */
  fun fetchWalkingRoute(origin: Location, destination: Location): Single<WalkingRouteResponseDTO> {
    return walkingRouteApi
      .getWalkingRoute(
        WalkingRouteRequestDTO(
          waypoints = listOf(
            Waypoint(origin.latitude, origin.longitude),
            Waypoint(destination.latitude, destination.longitude)
          )
        )
      )
      .subscribeOn(schedulerProvider.ioScheduler)
  }
}
