/*
 * A single value with no fields, used as the permission view model's UI state.
 */
package notificationpermission

object NotificationPermissionState
