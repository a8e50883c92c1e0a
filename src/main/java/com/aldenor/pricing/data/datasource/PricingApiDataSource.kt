/*
 * Fetches pricing from the v2/pricing endpoint through a Retrofit interface and turns the wrapped
 * platform responses into domain models. Each fetch runs the same pipeline: the Retrofit call,
 * then mapDataResponseErrors with the Moshi instance and an operation name, then a mapper object
 * that unwraps the response data and converts the DTO.
 */
package com.aldenor.pricing.data.datasource

import app.config3.AuthorizationFlag
import app.errors.mapDataResponseErrors
import app.result.RxSchedulers
import com.squareup.moshi.Moshi
import com.aldenor.pricing.data.dto.PricingDTO
import com.aldenor.pricing.data.dto.ZonePricingDTO
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Single
import rental.pricing.ZonePricing
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

class PricingApiDataSource(retrofit: Retrofit, val moshi: Moshi) : PricingDataSource {

  /**
   * Retrofit builds the interface implementation once, when this data source is created.
   */
  private val pricingApi = retrofit.create(PricingApi::class.java)

  /**
   * Vehicle pricing is subscribed and observed through RxSchedulers.applySchedulers; zone pricing skips it, so
   * its callers pick their own schedulers.
   */
  override fun fetchPricingForVehicle(vehicleId: String): Single<Pricing> =
    pricingApi.getPricingForVehicle(vehicleId)
      .mapDataResponseErrors(moshi, "getPricingForVehicle")
      .map(PricingForVehicleMapper)
      .let(RxSchedulers::applySchedulers)

  override fun fetchPricingForZone(zoneId: String): Single<ZonePricing> =
    pricingApi.getPricingForZone(zoneId)
      .mapDataResponseErrors(moshi, "getPricingForZone")
      .map(PricingForZoneMapper)

  /**
   * Both calls hit the same path and differ only in the query parameter and in the
   * AuthorizationFlag sent as a request tag: true for vehicle, false for zone.
   */
  internal interface PricingApi {
    @GET("v2/pricing")
    fun getPricingForVehicle(
      @Query("vehicleId") vehicleId: String,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<PricingDTO>>

    @GET("v2/pricing")
    fun getPricingForZone(
      @Query("zoneId") zoneId: String,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(false)
    ): Single<PlatformApiDataResponse<ZonePricingDTO>>
  }

  /**
   * Exceptions thrown here, including the one from !! when data is null, reach subscribers as an
   * error of the Single.
   */
  private object PricingForVehicleMapper : (PlatformApiDataResponse<PricingDTO>) -> Pricing {
    override fun invoke(response: PlatformApiDataResponse<PricingDTO>): Pricing =
      response.data!!.toPricing()
  }

  private object PricingForZoneMapper : (PlatformApiDataResponse<ZonePricingDTO>) -> ZonePricing {
    override fun invoke(response: PlatformApiDataResponse<ZonePricingDTO>): ZonePricing =
      response.data!!.toDomain()
  }
}
