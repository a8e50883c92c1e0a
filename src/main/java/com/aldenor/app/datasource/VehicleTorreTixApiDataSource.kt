/*
 * Reads damage types and recent damages for vehicles, and posts a new damage report, all through
 * one Retrofit interface. The two reads pass through Moshi-based error mapping, unwrap their
 * envelope with an extractor and then get the shared schedulers. The post skips error mapping and
 * only gets the completable schedulers.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.ReportedVehicleDamageDTO
import com.aldenor.app.dto.VehicleDamageTypeDTO
import com.aldenor.app.model.VehicleTorreTix
import com.aldenor.app.utils.applyCompletableSchedulers
import app.rx.applySchedulers
import com.aldenor.network.api.callErrorMapping
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

class VehicleTorreTixApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi
) {
    private val api = retrofit.create(VehicleTorreTixApi::class.java)

    /**
     * reporterRole is sent as the reportableBy query value. A response without data throws in
     * DamageTypesExtractor and fails the Single.
     */
    fun getDamageTypes2(
        vehicleId: String,
        reporterRole: String
    ): Single<List<VehicleDamageTypeDTO>> =
        api.getDamageTypes(vehicleId, reporterRole)
            .callErrorMapping(moshi)
            .map(DamageTypesExtractor)
            .applySchedulers()

    /**
     * maxAgeInHours is passed unchanged as the maxAge query value; for example, 24 sends
     * maxAge=24.
     */
    fun getDamages2(maxAgeInHours: Int): Single<List<ReportedVehicleDamageDTO>> =
        api.getDamages(maxAgeInHours)
            .callErrorMapping(moshi)
            .map(DamagesExtractor)
            .applySchedulers()

    /**
     * Failures reach subscribers without the Moshi error mapping that the two reads use.
     */
    fun reportDamage(vehicleTorreTix: VehicleTorreTix): Completable =
        api.postDamages(vehicleTorreTix)
            .applyCompletableSchedulers()

    /**
     * Every call carries AuthorizationFlag(true) as a request tag by default.
     */
    private interface VehicleTorreTixApi {
        // These paths have no leading slash, so Retrofit resolves them relative to the base URL's
        // path.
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
