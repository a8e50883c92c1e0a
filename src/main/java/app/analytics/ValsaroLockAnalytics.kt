/*
 * Reports bike-lock screen and guide events through the inherited track call, all under the shared
 * screen name fixed below. The confirmation and lock-viewed events add the user's location from
 * locationTracker. The confirmation event also stamps the current time, and the lock-viewed event
 * attaches the vehicle and, when a city name is known, a "rental_id" extra. Issue events send the
 * issue's trackingId rather than the enum constant's name.
 */
package app.analytics

import analytics2.AnalyticsEvent
import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle
import org.joda.time.DateTime

/**
 * Tracks the Valsaro bike lock screen and its guide.
 */
class ValsaroLockAnalytics : AnalyticsScreen() {

    /**
     * Every event from this class is reported under the "Usage" screen name, not a
     * Valsaro-specific one.
     */
    companion object {}

    override val screenName: String = "Usage"

    /* Events */

    fun trackConfirmationClicked(screen: String) {
        track(
            name = "Valsaro Bike Lock Confirmation Clicked"
        ) {
            setUserLocation(locationTracker.getUserLocation())
            // Joda's DateTime.now().toString() gives the ISO-8601 text of the device's current
            // local time at the moment of the call.
            putExtra(
                "timestamp",
                DateTime.now().toString()
            )
            putExtra(
                "screen",
                screen
            )
        }
    }

    fun trackContactSupportClicked() {
        track(
            name = "Valsaro Bike Lock Guide - Contact Veloria Clicked"
        ) {
            // The fixed value "issue_guide" differs from every Issue trackingId, so this click
            // never reads as one of the listed issues.
            putExtra(
                "issue",
                "issue_guide"
            )
        }
    }

    fun trackIssueClicked(issue: Issue) {
        track(
            name = "Valsaro Bike Lock Guide - Issue Clicked"
        ) {
            putExtra(
                "issue",
                issue.trackingId
            )
        }
    }

    fun trackGuideViewed() {
        track("Valsaro Bike Lock Guide - Viewed")
    }

    fun trackIssueViewed(issue: Issue) {
        track(
            name = "Valsaro Bike Lock Issue - Viewed"
        ) {
            putExtra(
                "issue",
                issue.trackingId
            )
        }
    }

    fun trackLockViewed(vehicle: Vehicle?) {
        track(
            name = "Valsaro Bike Lock - Viewed"
        ) {
            setUserLocation(locationTracker.getUserLocation())
            setVehicle(vehicle)
            // this is the event being built, so addRentalId writes its extra into the same event.
            addRentalId(this)
        }
    }


    /* Helpers */

    private fun addRentalId(analyticsEvent: AnalyticsEvent) {
        // The "rental_id" extra is filled with the city name from locationTracker; when that name
        // is null, the extra is left out and the event is still sent.
        locationTracker.getCityName()?.let { analyticsEvent.putExtra("rental_id", it) }
    }

    /**
     * trackingId is the value that gets reported, so renaming a constant leaves the event data
     * unchanged, while editing a string changes it.
     */
    enum class Issue(val trackingId: String) {
        PIN_STUCK("pin_stuck"),
        CANT_INSERT_PIN("cant_insert_pin"),
        ISSUE_HOW_TO_LOCK("issue_how_to_lock"),
        LOCK_NOT_RECOGNIZED("lock_not_recognized")
    }
}
