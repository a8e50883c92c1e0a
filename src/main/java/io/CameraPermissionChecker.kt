/*
 * Reports whether the app holds the CAMERA runtime permission by comparing ContextCompat's check
 * with PERMISSION_GRANTED; any other result counts as not granted.
 */
package io

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class CameraPermissionChecker(private val context: Context) {
    fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }
}
