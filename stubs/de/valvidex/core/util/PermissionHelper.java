// Stands in for the identity-verification SDK's permission helper (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/** Asks for what the ident screen needs (request code 1): the camera, and notifications from API 33. */
public class PermissionHelper {
    public static void request(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
}
