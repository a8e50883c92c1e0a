/*
 * Wraps two helmet HTTP endpoints in Rx types: reading a ride's helmet state, and unlocking a
 * vehicle's helmet box. Each public method calls the Retrofit-built api, then passes the result
 * through mapDataResponseErrors with its endpoint tag, then through applySchedulers. It then
 * unwraps data.attributes from the platform response envelope, where a null data fails the stream
 * with NullPointerException. Unlocking also turns the body's status into success or failure.
 */
package com.aldenor.helmet.data

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.helmet.data.dto.HelmetRideStateDTO
import com.aldenor.helmet.data.dto.HelmetRideStateResponseAttribute
import com.aldenor.helmet.data.dto.HelmetUnlockRequestDTO
import com.aldenor.helmet.data.dto.HelmetUnlockResponseDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.errors.mapDataResponseErrors
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag
import app.rx.applySchedulers

/**
 * Calls the helmet backend APIs.
 */
internal class HelmetApiDataSource(private val moshi: Moshi, retrofit: Retrofit) {

  /**
   * Retrofit builds the HelmetApi implementation once, at construction, and both methods share it.
   */
  private val api = retrofit.create(HelmetApi::class.java)

  /**
   * Fetch the ride state for the provided [rideId].
   */
  fun fetchHelmetRideState(rideId: String): Single<HelmetRideStateResponseAttribute> =
    api.getHelmetRideState(rideId = rideId).mapDataResponseErrors(moshi, TAG_GET_HELMET_RIDE_STATE)
      .applySchedulers()
      .map { it.data!!.attributes }

  /**
   * Unlock the helmet box of the provided [vehicleId]; fails unless the response status is 200.
   */
  fun unlockHelmet(vehicleId: String, bodyRequest: HelmetUnlockRequestDTO): Completable =
    api.unlockHelmetBox(vehicleId = vehicleId, request = bodyRequest)
      .mapDataResponseErrors(moshi, TAG_UNLOCK_HELMET_BOX)
      .applySchedulers()
      .map { it.data!!.attributes }
      .flatMapCompletable {
        // Only a status of exactly 200 completes; for example, status 403 with msg "busy" fails
        // with RuntimeException "Message: busy".
        if (it.status == 200) {
          Completable.complete()
        } else {
          Completable.error(RuntimeException("Message: ${it.msg}"))
        }
      }

  /**
   * Both calls default the AuthorizationFlag tag to true, so callers supply only path and body
   * values.
   */
  private interface HelmetApi {

    /**
     * The path segment is named rentalId but is filled from the rideId argument.
     */
    @GET("v1/helmet/ride/state/{rentalId}")
    fun getHelmetRideState(
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
      @Path("rentalId") rideId: String
    ): Single<PlatformApiDataResponse<HelmetRideStateDTO>>

    @PUT("v1/helmet/action/{vehicleId}/helmet-unlock")
    fun unlockHelmetBox(
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
      @Path("vehicleId") vehicleId: String,
      @Body request: HelmetUnlockRequestDTO
    ): Single<PlatformApiDataResponse<HelmetUnlockResponseDTO>>
  }

  /**
   * Labels handed to mapDataResponseErrors, one per endpoint.
   */
  private companion object {
    const val TAG_GET_HELMET_RIDE_STATE = "getHelmetRideState"
    const val TAG_UNLOCK_HELMET_BOX = "unlockHelmetBox"
  }
}
