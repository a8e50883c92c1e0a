/*
 * Implements VehicleDataSource over one Retrofit interface: posting to a vehicle's flash endpoint
 * by code, fetching one vehicle by code, listing vehicles around a point, and reporting a scanned
 * code with a position. Fetched DTOs pass through the shared mappers into Vehicle models. A 404 on
 * the single lookup becomes an empty Maybe rather than an error.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.VehicleDTO
import com.aldenor.app.model.Location
import com.aldenor.app.model.Vehicle
import app.rx.applySchedulers
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.ResponseIdElement
import com.aldenor.shell.network.api.dto.platform.ResponseList
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

class VehicleApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi
) : VehicleDataSource {

    private val vehicleApi: TierVehicleApi = retrofit.create(TierVehicleApi::class.java)


    private interface TierVehicleApi {
        // Only ringBell adds AuthorizationFlag(true) as a default request tag; the other three
        // calls carry no such tag.
        @POST("/vehicle/{code}/flash")
        fun ringBell(
            @Path("code") code: Int,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<ResponseBody>

        @GET("/v1/vehicle/code/{code}")
        fun getVehicle(@Path("code") code: Int): Single<PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>>

        // Retrofit repeats type[] once per list entry, so a list of two types sends two type[]
        // values. A null list omits the parameter, and an empty list adds none.
        @GET("/v2/vehicle")
        fun getVehicles(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("radius") radius: Int,
            @Query("type[]") type: List<String>?
        ): Single<ResponseList<VehicleDTO>>

        @POST("/v1/vehicle/code/{code}/scanned")
        fun vehicleCodeScanned(
            @Path("code") code: Int,
            @Body position: Location
        ): Completable
    }

    override fun ringBell(code: Int): Single<ResponseBody> {
        return vehicleApi.ringBell(code)
            .applySchedulers()
    }

    /**
     * A 404 is recovered into a response with null data, which VehicleResponseMapper then turns
     * into Maybe.empty(). Any other error still fails the Maybe.
     */
    override fun getVehicle(code: Int): Maybe<Vehicle> {
        return vehicleApi.getVehicle(code)
            .applySchedulers()
            .onErrorResumeNext(VehicleNotFoundHandler)
            .flatMapMaybe(VehicleResponseMapper)
    }

    /**
     * Each Vehicle.Type is sent as its raw value. If the response's data list is null, the result
     * is null, not an empty list.
     */
    override fun getVehicles(
        lat: Double,
        lng: Double,
        radius: Int,
        types: List<Vehicle.Type>?
    ): Single<List<Vehicle>?> =
        vehicleApi.getVehicles(lat, lng, radius, types?.map { it.toRawValue() })
            .map(VehicleListMapper)

    /**
     * No schedulers or error mapping are applied here; the Completable only completes or fails
     * with the POST.
     */
    override fun vehicleCodeScanned(code: Int, position: Location): Completable =
        vehicleApi.vehicleCodeScanned(code, position)
}
