/*
 * Turns radar schedule user actions into named analytics events, each method making exactly one
 * track call with a fixed event string. Callers reach it through RadarTrackingListener or
 * RadarAnalytics, and it keeps no state of its own between calls. The two push events pass their
 * argument on as a vehicle_status extra, and the two confirmation events flatten a RadarTracking
 * into ten extras.
 */
package app.radar.schedule

import analytics.RadarAnalytics
import app.camera4.AnalyticsScreen

internal class RadarScheduleAnalytics : AnalyticsScreen(), RadarAnalytics, RadarTrackingListener {
    
    /**
     * Event names are literal strings, so editing one changes the name the event is recorded
     * under.
     */
    override fun trackTimeAndLocationViewed() {
        track("Radar Schedule Time and Location Page Viewed")
    }

    /**
     * Fixed screen name set once per instance; none of the event names below read it, they carry
     * their own text.
     */
    override val screenName: String = "Radar Schedule"

    /**
     * The value is passed on unchanged as the vehicle_status extra, the same key
     * trackVehicleStatusPushSent uses, so both events share that extra name.
     */
    override fun trackPushTapped(value: String) {
        track("Radar Schedule Push tapped") {
            putExtra("vehicle_status", value)
        }
    }

    override fun trackVehicleStatusPushSent(value: String) {
        track("Radar Schedule Vehicle status Push - Sent") {
            putExtra("vehicle_status", value)
        }
    }

    override fun trackNoVehicleViewed() {
        track("Radar No Vehicle Viewed")
    }

    override fun trackMissedViewed() {
        track("Radar Missed Viewed")
    }

    override fun trackFindVehicleAgainClicked() {
        track("Radar Schedule Find Vehicle Again Clicked")
    }

    override fun trackOnboardingViewed() {
        track("Radar Schedule Onboarding Page Viewed")
    }

    override fun trackScheduleKept() {
        track("Radar Schedule - Keep")
    }

    override fun trackScheduleCancelled() {
        track("Radar Schedule - Cancelled")
    }

    /**
     * Copies all ten RadarTracking fields into extras, defaults and user choices side by side with
     * the two used-default flags.
     */
    override fun trackScheduleConfirmed(radarTracking: RadarTracking) {
        track("Radar Schedule Confirmed - Successful") {
            putExtra("default_time", radarTracking.defaultTime)
            putExtra("picked_time", radarTracking.pickedTime)
            putExtra("default_location_name", radarTracking.defaultLocationName)
            putExtra("default_location_long", radarTracking.defaultLocationLong)
            putExtra("default_location_lat", radarTracking.defaultLocationLat)
            putExtra("set_location_name", radarTracking.setLocationName)
            putExtra("set_location_long", radarTracking.setLocationLong)
            putExtra("set_location_lat", radarTracking.setLocationLat)
            putExtra("used_default_location", radarTracking.usedDefaultLocation)
            putExtra("used_default_time", radarTracking.usedDefaultTime)
        }
    }

    override fun trackDetailsViewed() {
        track("Radar Schedule Details Viewed")
    }

    /**
     * Sends the same ten extras as trackScheduleConfirmed under a different event name, so a field
     * added to RadarTracking must be added to both blocks to appear in either event.
     */
    override fun trackDetailsConfirmed(radarTracking: RadarTracking) {
        track("Radar Schedule Details Confirmed") {
            putExtra("default_time", radarTracking.defaultTime)
            putExtra("picked_time", radarTracking.pickedTime)
            putExtra("default_location_name", radarTracking.defaultLocationName)
            putExtra("default_location_long", radarTracking.defaultLocationLong)
            putExtra("default_location_lat", radarTracking.defaultLocationLat)
            putExtra("set_location_name", radarTracking.setLocationName)
            putExtra("set_location_long", radarTracking.setLocationLong)
            putExtra("set_location_lat", radarTracking.setLocationLat)
            putExtra("used_default_location", radarTracking.usedDefaultLocation)
            putExtra("used_default_time", radarTracking.usedDefaultTime)
        }
    }

    companion object
}
