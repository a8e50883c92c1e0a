/*
 * Fetches rider statistics for one zone over Retrofit and turns them into a RiderStats model.
 * fetchPririNix calls the GET endpoint and passes the Single through mapSingleResultErrors with
 * the Moshi instance and the name "getPririNixDTO". It then maps the response's data field with
 * mapRiderStats.
 */
package com.aldenor.pririnix.data.datasource

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.pririnix.data.dto.PririNixResponseDTO
import app.errors.mapSingleResultErrors
import io.reactivex.Single
import mapper.mapRiderStats
import model.RiderStats
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

public class PririNixApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val api = retrofit.create<RiderStatisticsAPI>()

    public interface RiderStatisticsAPI {
        @GET("/v1/ride/user/stats/{zone_id}")
        public fun getPririNix(
            @Path("zone_id") rootZoneId: String? = null,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PririNixResponseDTO>
    }

    /**
     * The zone id fills the {zone_id} path segment, and the customerAuth tag keeps its default
     * AuthorizationFlag(true).
     */
    public fun fetchPririNix(rootZoneId: String): Single<RiderStats> =
        api
            .getPririNix(rootZoneId)
            .mapSingleResultErrors(moshi, "getPririNixDTO")
            .map { mapRiderStats(it.data) }
}
