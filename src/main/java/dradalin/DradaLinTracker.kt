/*
 * Sends fixed-name analytics events for the screen named Usage through the track method inherited
 * from AnalyticsScreen. Each method sends one event. The completion event and every tandem,
 * sidewalk and DUI section event attach the injected Labeled object's title as business_zone. The
 * home viewed, back and how-to-ride events carry no extras, and the switch event carries only its
 * boolean value.
 */
package dradalin

import app.camera4.AnalyticsScreen
import common.Labeled

class DradaLinTracker(private val zoneConfigProvider: Labeled) : AnalyticsScreen()  {
    override val screenName: String = "Usage"

    fun trackHowToRideClicked() {
        track("Safety School Home - How To Ride Clicked")
    }

    fun trackGalvaRenSwitch(switchValue: Boolean) {
        // The trailing block adds extras to this event only. Here switch_value is the boolean
        // passed in by the caller.
        track("Safety School Home - Beginner Mode Switch") {
            putExtra("switch_value", switchValue)
        }
    }

    fun trackDradaLinCompleted() {
        track("Safety School Completed") {
            // The title is read again on each call, not captured when the tracker is built.
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

    fun trackHomeViewed() {
        track("Safety School Home - Viewed")
    }

    fun trackHomeBackClicked() {
        track("Safety School Home - Back Clicked")
    }

    fun trackTandemCompleted() {
        track("Safety School Tandem Riding Section Completed") {
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

    fun trackTandemViewed() {
        track("Safety School Tandem Riding Section Viewed") {
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

    fun trackSidewalkCompleted() {
        track("Safety School Sidewalk Riding Section Completed") {
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

    fun trackSidewalkViewed() {
        track("Safety School Sidewalk Riding Section Viewed") {
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

    fun trackDuiPreventionViewed() {
        track("Safety School DUI Prevention Education Section Viewed") {
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

    fun trackDuiPreventionCompleted() {
        track("Safety School DUI Prevention Education Section Completed") {
            putExtra("business_zone", zoneConfigProvider.title)
        }
    }

}
