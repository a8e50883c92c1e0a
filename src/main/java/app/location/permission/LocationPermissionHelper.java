/*
 * Checks location permission through Mapbox's PermissionsManager, throwing
 * IllegalArgumentException for a null context instead of delegating.
 */
package app.location.permission;

import android.content.Context;

import com.mapbox.common.location.compat.permissions.PermissionsManager;

public class LocationPermissionHelper {
    public static boolean hasLocationPermission(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            return PermissionsManager.areLocationPermissionsGranted(context);
        }
    }
}
