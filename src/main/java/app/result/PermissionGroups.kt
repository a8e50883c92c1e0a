/*
 * Permission name lists, plus a check that every listed permission is granted to the context.
 */
package app.result

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Both location permissions must be granted for hasAllPermissions to pass, and an empty list
 * passes.
 */
val locationPermissions = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

val cameraPermissions = listOf(Manifest.permission.CAMERA)

val notificationPermissions = listOf(Manifest.permission.POST_NOTIFICATIONS)

// A null context counts as having all permissions.
fun Context?.hasAllPermissions(permissions: List<String>): Boolean =
    this == null ||
        !permissions.any { androidx.core.content.ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
