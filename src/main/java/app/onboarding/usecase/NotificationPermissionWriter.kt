/*
 * Declares a synchronous setter for the notification permission result.
 */
package app.onboarding.usecase

interface NotificationPermissionWriter {

    fun setNotificationPermission(isGranted: Boolean)

}
