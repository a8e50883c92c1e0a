/*
 * Callbacks the notification permission screen calls to report the prompt's outcome.
 */
package notificationpermission

interface NotificationPermissionHandler {
    fun dismiss()
    fun onPermissionGranted()
    fun onPermissionDenied()
}
