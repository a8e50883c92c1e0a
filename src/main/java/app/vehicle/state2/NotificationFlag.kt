/*
 * Reads and writes one boolean recording whether a notification was shown.
 */
package app.vehicle.state2

interface NotificationFlag {
    fun isNotificationShown(): Boolean
    fun setNotificationShown(value: Boolean)
}
