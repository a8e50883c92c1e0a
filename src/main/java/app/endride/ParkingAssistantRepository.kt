package app.endride

/**
 * The parking assistant's part in ending a ride: once it has led the rider to a parking spot
 * ([notifyEndRide]), a later end outside the mandatory zone goes to the zone error screen
 * instead of looking the spot up again.
 */
class ParkingAssistantRepository : EndRideCallback {
    private var spotOffered = false

    override fun canEndRide(): Boolean = spotOffered

    override fun notifyEndRide() {
        spotOffered = true
    }
}
