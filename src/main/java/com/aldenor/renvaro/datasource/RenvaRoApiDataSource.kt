/*
 * Wraps two Retrofit GET calls to the same rider-rebalance vehicle path and turns their responses
 * into domain models as RxJava Singles. Each call passes through mapDataResponseErrors with its
 * own label, then unwraps the response data and converts it with the DTO's mapping methods, and
 * finally goes through applySchedulers. The single-vehicle lookup filters the returned list down
 * to the requested id, and the area lookup converts every listed vehicle.
 */
package com.aldenor.renvaro.datasource

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.renvaro.dto.DalvaLiaVehicleConfigDTO
import com.aldenor.shell.model.DalvaLiaVehicle
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.errors.mapDataResponseErrors
import io.reactivex.Single
import app.option.Option
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag
import app.rx.applySchedulers

class RenvaRoApiDataSource(retrofit: Retrofit, val moshi: Moshi) {

    /**
     * Both calls hit one path and differ only in query parameters: a vehicle id, or a latitude,
     * longitude and radius. Each attaches an AuthorizationFlag(true) request tag unless the caller
     * passes another.
     */
    interface RenvaRoApi {
        @GET("v1/rider-rebalance/vehicle")
        fun getPickupVehicle(
            @Query("vehicleId") vehicleId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<DalvaLiaVehicleConfigDTO>>

        @GET("v1/rider-rebalance/vehicle")
        fun getPickupVehicles(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Query("radius") radius: Int,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<DalvaLiaVehicleConfigDTO>>
    }

    /**
     * Created once per instance from the supplied Retrofit, so its base URL and converters apply
     * to both calls.
     */
    private val renvaRoApi = retrofit.create(RenvaRoApi::class.java)

    fun fetchPickupVehicle(vehicleId: String): Single<Option<DalvaLiaVehicleConfig>> {
        // The data field is force-unwrapped after error mapping, so a response with null data
        // fails the Single with a NullPointerException. A vehicle id that is missing from the list
        // yields an empty Option rather than an error.
        val domainSingle = renvaRoApi.getPickupVehicle(vehicleId)
            .mapDataResponseErrors(moshi, "getDalvaLiaVehicle")
            .map { it.data!!.findConfigForVehicle(vehicleId) }
        return domainSingle.applySchedulers()
    }

    fun fetchPickupVehicles(latitude: Double, longitude: Double, radius: Int): Single<List<DalvaLiaVehicle>> {
        val domainSingle = renvaRoApi.getPickupVehicles(latitude, longitude, radius)
            .mapDataResponseErrors(moshi, "getDalvaLiaVehicles")
            .map { it.data!!.toDalvaLiaVehicles() }
        return domainSingle.applySchedulers()
    }
}
