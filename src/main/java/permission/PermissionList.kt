package permission

import app.result.PermissionUtils

/** The permissions the app asks for before the map: its location permissions. */
object PermissionList {
    fun defaults(): List<String> = PermissionUtils.locationPermissions()
}
