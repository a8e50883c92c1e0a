package tracking

import app.camera4.AnalyticsScreen

/**
 * The notification permission screen's events: the rider's answer to the system prompt, and the screen's dismissal.
 */
class NotificationTracker : AnalyticsScreen() {
    override val screenName: String = "Notification Permission"

    fun trackPermissionGranted() = trackEvent("Notification Permission Granted")

    fun trackPermissionDenied() = trackEvent("Notification Permission Denied")

    fun trackDismiss() = trackEvent("Notification Permission Dismissed")
}
