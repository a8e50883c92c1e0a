/*
 * Sends analytics events for the after-ride picture screen under the "Usage" screen name; the
 * flashlight on and off events carry a "method" extra that marks the change as automatic or
 * manual.
 */
package com.aldenor.afterridepicture

import app.camera4.AnalyticsScreen

internal class AfterRidePictureTracker internal constructor() : AnalyticsScreen() {

    override val screenName = "Usage"

    enum class TrackingMethod(val trackingValue: String) {
        AUTOMATIC("automatic"),
        MANUAL("manual")
    }

    fun trackPictureViewed() {
        track("After Ride Picture Viewed")
    }

    fun trackFlashlightOn(method: TrackingMethod) {
        track("ARP - Flashlight Turned On") {
            putExtra("method", method.trackingValue)
        }
    }

    fun trackFlashlightOff(method: TrackingMethod) {
        track("ARP - Flashlight Turned Off") {
            putExtra("method", method.trackingValue)
        }
    }
}
