/*
 * Sends the camera permission screen's analytics event, recording whether the user chose to turn
 * the camera on and adding rental_id only when getCityName returns non-null.
 */
package io

import app.camera4.AnalyticsScreen

class ZenvoLiaTrackingScreen : AnalyticsScreen() {
    override val screenName = "Usage"

    fun trackCameraPermissionViewed(turnCameraOn: Boolean) {
        track("End Ride Camera CPS Permission Viewed") {
            locationTracker.getCityName()?.let { rentalId ->
                putExtra("rental_id", rentalId)
            }
            putExtra("turn_camera_on", turnCameraOn)
        }
    }

    companion object
}
