package app.resources2

import app.result.PermissionUtils

/**
 * Extension property to check if notification permission should be requested.
 * Returns true when the Android version is >= Android 13 (Tiramisu) 
 * AND we don't yet have notification permission.
 */
val ResourceProvider.shouldRequestNotificationPermission: Boolean
    get() = isAndroid13OrLater && !hasPermissions(PermissionUtils.notificationPermissions())
