/*
 * Keeps one VelraTroResponse in memory, bound to one ride id. Saving replaces the previous pair,
 * asking for any other ride id returns null, and clear drops both values.
 */
package app.velratro

internal class VelraTroCachedDataSource {
    private var response: VelraTroResponse? = null
    private var responseRideId: String = ""

    fun getResponseForRide(rideId: String): VelraTroResponse? =
        if (rideId == responseRideId) {
            response
        } else {
            null
        }

    fun cacheUserResponse(userResponse: VelraTroResponse, rideId: String) {
        response = userResponse
        responseRideId = rideId
    }

    fun clear() {
        response = null
        responseRideId = ""
    }
}
