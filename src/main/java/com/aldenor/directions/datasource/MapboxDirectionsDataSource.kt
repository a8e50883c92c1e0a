/*
 * Fetches a cycling route between two points from the Mapbox Directions service as an RxJava
 * Single. fetchRoute prepares the request, and DirectionsCallback turns the asynchronous service
 * callback into one success or error on the emitter. No request is sent until subscription, and
 * each subscription sends its own.
 */
package com.aldenor.directions.datasource

import app.schedulers.SchedulerProvider
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.aldenor.directions.RouteNotFoundException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapboxDirectionsDataSource(
  private val schedulerProvider: SchedulerProvider
) {

  /**
   * Asks for full overview geometry for the ordered origin and destination pair.
   */
  fun fetchRoute(origin: Point, destination: Point): Single<DirectionsRoute> {
    val builder = MapboxDirections.builder()
      .routeOptions(
        RouteOptions.builder()
          .coordinates(listOf(origin, destination))
          .overview("full")
          .profile("cycling")
          .build()!!
      )
      .accessToken("Test mapbox access token")

    // Each subscription builds a new call from the shared builder on the io scheduler.
    return Single.create<DirectionsRoute> { emitter ->
      requestRoute(builder, emitter)
    }.subscribeOn(schedulerProvider.ioScheduler)
  }

  companion object {
    private fun requestRoute(
      builder: MapboxDirections.Builder,
      emitter: SingleEmitter<DirectionsRoute>
    ) {
      builder.build().enqueueCall(DirectionsCallback(emitter))
    }
  }

  class DirectionsCallback(
    private val emitter: SingleEmitter<DirectionsRoute>
  ) : Callback<DirectionsResponse> {

    override fun onFailure(
      call: Call<DirectionsResponse>,
      throwable: Throwable
    ) {
      emitter.onError(throwable)
    }

    /**
     * A successful response with a null body or null route list is reported as a missing route.
     */
    override fun onResponse(
      call: Call<DirectionsResponse>,
      response: Response<DirectionsResponse>
    ) {
      if (response.isSuccessful) {
        // Only the first route is checked and returned; an empty list, or a first route without
        // geometry, is reported as RouteNotFoundException.
        response.body()?.routes().let { routes ->
          if (routes.isNullOrEmpty() || routes.first().geometry() == null) {
            emitter.onError(RouteNotFoundException())
          } else {
            emitter.onSuccess(routes.first())
          }
        }
      } else {
        // Responses outside the 2xx range pass on no error details, only RouteNotFoundException.
        emitter.onError(RouteNotFoundException())
      }
    }
  }
}
