/*
 * Sends the rider's beginner-mode choice for a ride as a PUT to the rental's beginner-mode
 * endpoint, with the ride id in the path and the choice in the body.
 */
package settings

import app.config3.AuthorizationFlag
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * The beginner mode of a ride, as the rider set it, sent to the platform API.
 */
class TripRepository(retrofit: Retrofit) {
    private val api = retrofit.create(BeginnerModeApi::class.java)

    /**
     * The body carries enabled, vehicleId and vehicleCode. The Completable becomes a Single that
     * emits Unit once the request completes, and an error passes through as an error.
     */
    fun setRideGalvaRen(galvaRen: Boolean, vehicleId: String, vehicleCode: Int, rideId: String): Single<Unit> =
        api.setRideBeginnerMode(
            rideId,
            mapOf("enabled" to galvaRen, "vehicleId" to vehicleId, "vehicleCode" to vehicleCode),
        ).toSingleDefault(Unit)

    internal interface BeginnerModeApi {
        // {id} is filled from rideId, and @JvmSuppressWildcards keeps the body type as Map<String,
        // Any> for the converter.
        @PUT("/v1/rental/{id}/beginner-mode")
        fun setRideBeginnerMode(
            @Path("id") rideId: String,
            @Body body: Map<String, @JvmSuppressWildcards Any>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): io.reactivex.Completable
    }
}
