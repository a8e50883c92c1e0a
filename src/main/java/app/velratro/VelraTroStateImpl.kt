/*
 * Implements VelraTroState on top of VelraTroRepository and also exposes get and save for the raw
 * response.
 */
package app.velratro

internal class VelraTroStateImpl(private val repository: VelraTroRepository) : VelraTroState {
    override fun isParkHereChosen(rideId: String): Boolean = isCanParkHere(rideId)

    override fun clear() {
        repository.clear()
    }

    fun getUserResponse(rideId: String): VelraTroResponse? = repository.getUserResponse(rideId)

    fun saveUserResponse(userResponse: VelraTroResponse, rideId: String) {
        repository.saveUserResponse(userResponse, rideId)
    }

    /**
     * Returns true only when the stored response belongs to this rideId and equals
     * I_CAN_PARK_HERE. A response stored for another ride reads as null here, so the result is
     * false.
     */
    private fun isCanParkHere(rideId: String): Boolean =
        getUserResponse(rideId) == VelraTroResponse.I_CAN_PARK_HERE
}
