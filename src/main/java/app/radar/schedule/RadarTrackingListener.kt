/*
 * Callbacks for radar schedule events; both confirmation methods receive a RadarTracking holding
 * the default and chosen time and location.
 */
package app.radar.schedule

interface RadarTrackingListener {
    fun trackScheduleKept()
    fun trackTimeAndLocationViewed()
    fun trackNoVehicleViewed()
    fun trackScheduleCancelled()

    fun trackScheduleConfirmed(
        radarTracking: RadarTracking
    )

    fun trackMissedViewed()
    fun trackOnboardingViewed()
    fun trackDetailsViewed()
    fun trackDetailsConfirmed(radarTracking: RadarTracking)
}
