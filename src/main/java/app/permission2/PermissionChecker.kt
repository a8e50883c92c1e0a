/*
 * Reports whether the given context currently holds every permission in cameraPermissions.
 */
package app.permission2

import android.content.Context
import app.result.cameraPermissions
import app.result.hasAllPermissions

class PermissionChecker(private val context: Context) {

    fun hasPermission(): Boolean {
        return context.hasAllPermissions(cameraPermissions)
    }

}
