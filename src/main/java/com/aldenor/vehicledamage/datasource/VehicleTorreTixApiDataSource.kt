/*
 * Turns the Retrofit damage endpoints into Rx streams, built once from a Retrofit instance and a
 * shared Moshi. Both fetch calls run the same chain: the Retrofit call, then mapDataResponseErrors
 * with the Moshi instance and an operation label, then unwrapping `data`, then applySchedulers.
 * The unwrap uses `!!`, so a response whose `data` is null ends the Single with a
 * NullPointerException error. The report call posts the body and goes through applyRxSchedulers
 * only, with no error mapping and no payload to unwrap. Every endpoint sends a default
 * AuthorizationFlag(true) as a Retrofit request tag.
 */
package com.aldenor.vehicledamage.datasource

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.vehicledamage.datasource.dto.ReportedVehicleDamageDTO
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import com.aldenor.vehicledamage.datasource.dto.VehicleDamageTypeDTO
import app.errors.mapDataResponseErrors
import io.reactivex.Completable
import io.reactivex.Single
import app.result.applyRxSchedulers
import app.rx.applySchedulers
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

class VehicleTorreTixApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    /**
     * Retrofit builds the implementation once per data source, and all three calls reuse it.
     */
    private val api: VehicleTorreTixApi = retrofit.create(VehicleTorreTixApi::class.java)

    fun fetchDamageTypes(vehicleId: String, reporterRole: String): Single<List<VehicleDamageTypeDTO>> =
        api.getDamageTypes(vehicleId, reporterRole)
            .mapDataResponseErrors(moshi, "getDamageTypes")
            .map { it.data!! }
            .applySchedulers()

    /**
     * The hours value is sent unchanged as the `maxAge` query parameter. For example, 24 produces
     * `v1/damages?maxAge=24`.
     */
    fun fetchReportedDamages(maxAgeInHours: Int): Single<List<ReportedVehicleDamageDTO>> =
        api.getDamages(maxAgeInHours)
            .mapDataResponseErrors(moshi, "getReportedVehicleDamages")
            .map { it.data!! }
            .applySchedulers()

    fun reportDamages(vehicleTorreTix: VehicleTorreTix): Completable =
        api.postDamages(vehicleTorreTix)
            .applyRxSchedulers()

    interface VehicleTorreTixApi {

        @GET("v1/damage-types")
        fun getDamageTypes(
            @Query("vehicleId") vehicleId: String,
            @Query("reportableBy") reporterRole: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<VehicleDamageTypeDTO>>>

        @GET("v1/damages")
        fun getDamages(
            @Query("maxAge") maxAge: Int,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<ReportedVehicleDamageDTO>>>

        @POST("v1/damages")
        fun postDamages(
            @Body vehicleTorreTix: VehicleTorreTix,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable
    }
}
