package app.result

import android.content.Context

/**
 * The permission groups of PermissionGroups.kt and their check, as one object for its callers.
 */
object PermissionUtils {
    fun hasPermissions(context: Context?, permissions: List<String>): Boolean = context.hasAllPermissions(permissions)

    fun locationPermissions(): List<String> = locationPermissions

    fun cameraPermissions(): List<String> = cameraPermissions

    fun notificationPermissions(): List<String> = notificationPermissions

    /** What the radar needs to tell of a vehicle near: the notifications. */
    fun requiredPermissions(): List<String> = notificationPermissions
}
