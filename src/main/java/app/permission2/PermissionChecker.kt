package app.permission2

import android.content.Context
import app.result.PermissionGroups

class PermissionChecker(private val context: Context) {

    /**
     * Checks the camera permission group only; no other group is consulted.
     */
    fun hasPermission(): Boolean {
        return PermissionGroups.hasAllPermissions(context,
            PermissionGroups.cameraPermissions
        )
    }

}
