/*
 * Keeps the notification-shown flag in shared preferences under one fixed key, so the value
 * outlives this instance.
 */
package app.vehicle.state2

import app.result.SharedPreferencesManager

class NotificationFlagStore(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : NotificationFlag {

    /**
     * Returns false until a value has been written.
     */
    override fun isNotificationShown(): Boolean =
        sharedPreferencesManager.getBoolean(KEY_IS_NOTIFICATION_SHOWN, false)

    override fun setNotificationShown(value: Boolean) {
        sharedPreferencesManager.putBoolean(KEY_IS_NOTIFICATION_SHOWN, value)
    }

    companion object {
        private const val KEY_IS_NOTIFICATION_SHOWN: String = "is_notification_shown"
    }
}
