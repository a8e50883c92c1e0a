/*
 * Passes every call straight to VelraTroCachedDataSource. Only one ride's response is stored, so a
 * save for a new ride overwrites the old one.
 */
package app.velratro

internal class VelraTroRepository constructor(private val dataSource: VelraTroCachedDataSource) {

    fun getUserResponse(rideId: String): VelraTroResponse? = dataSource.getResponseForRide(rideId)

    fun saveUserResponse(userResponse: VelraTroResponse, rideId: String) {
        dataSource.cacheUserResponse(userResponse, rideId)
    }

    fun clear() {
        dataSource.clear()
    }
}
