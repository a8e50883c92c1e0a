/*
 * Fetches the trip of one rental from the platform API. The Retrofit interface is created once per
 * repository. Each call's raw response is adapted with Moshi, and its data is mapped to the
 * RideTrip model.
 */
package app.repository

import com.aldenor.legacy.dto.RideTripResponseDTO
import com.aldenor.legacy.model.RideTrip
import com.aldenor.network.api.adaptSingle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The path a rental took, with the compliance data (sidewalk riding, tandem riding) asked for, from the platform API.
 */
class RideTripRepository(
    private val moshi: Moshi,
    retrofit: Retrofit,
) {
    private val api = retrofit.create(RideTripApi::class.java)

    /**
     * The two flags become the sidewalk and tandem query parameters. A response without data ends
     * the Single in error at the `!!`.
     */
    fun getRideTrip(rentalId: String, getSidewalkData: Boolean, getTandemRidingData: Boolean): Single<RideTrip> =
        api.getRideTrip(rentalId, getSidewalkData, getTandemRidingData)
            .adaptSingle(moshi)
            .map { it.data!!.toModel() }

    internal interface RideTripApi {
        /**
         * Callers leave customerAuth at its default; as a Retrofit tag it goes with the request
         * but is not sent as a parameter.
         */
        @GET("/v1/rental/{id}/trip")
        fun getRideTrip(
            @Path("id") rentalId: String,
            @Query("sidewalk") sidewalk: Boolean,
            @Query("tandem") tandem: Boolean,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<RideTripResponseDTO>>
    }
}
