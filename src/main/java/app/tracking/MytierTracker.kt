package app.tracking

/**
 * The paired scooter's events; each carries usage_mode "MyTier".
 */
object MytierTracker {

    fun trackVehicleSetup() = track("MyTier - Vehicle Setup")

    fun trackRideStarted() = track("MyTier - Ride Started")

    fun trackRideEnded() = track("MyTier - Ride Ended")

    private fun track(name: String) {
        EventSubjectHolder.events.accept(TrackingEvent(name, mapOf("usage_mode" to "MyTier")))
    }
}
