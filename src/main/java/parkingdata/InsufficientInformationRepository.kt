package parkingdata

/**
 * The rides whose parking picture was found to show too little; the next picture of such a ride is
 * sent marked as insufficient.
 */
class InsufficientInformationRepository {
    private val rideIds = mutableSetOf<String>()

    fun markRideAsInsufficient(rideId: String) {
        rideIds += rideId
    }

    fun wasMarkedInsufficient(rideId: String): Boolean = rideId in rideIds

    fun clearInsufficientInfo() = rideIds.clear()
}
