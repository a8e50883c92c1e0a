/*
 * Radar calls over Retrofit: each response passes through mapDataResponseErrors, tagged with the
 * call's name, before its data is unwrapped into the radar.
 */
package com.aldenor.radar.data.datasource

import app.errors.mapDataResponseErrors
import com.aldenor.radar.data.dto.RadarDTO
import com.aldenor.radar.data.dto.SetRadarDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal class RadarApiDataSourceImpl(
    retrofit: Retrofit,
    private val moshi: Moshi,
) : RadarApiDataSource {
    private val api = retrofit.create(RadarApi::class.java)

    /**
     * A response without data fails the Single with a NullPointerException, after the error
     * mapping has run.
     */
    override fun setRadar(radar: SetRadarDTO): Single<RadarDTO> =
        api.setRadar(radar).mapDataResponseErrors(moshi, "setRadar").map { it.data!! }

    override fun getRadar(radarId: String): Single<RadarDTO> =
        api.getRadar(radarId).mapDataResponseErrors(moshi, "getRadar").map { it.data!! }

    private interface RadarApi {
        /**
         * The leading slash makes Retrofit resolve these paths from the host root, dropping any
         * path in the base URL.
         */
        @POST("/v1/radar")
        fun setRadar(@Body radar: SetRadarDTO): Single<PlatformApiDataResponse<RadarDTO>>

        @GET("/v1/radar/{id}")
        fun getRadar(@Path("id") radarId: String): Single<PlatformApiDataResponse<RadarDTO>>
    }
}
