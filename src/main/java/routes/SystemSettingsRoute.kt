package routes

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The system settings page of the app with the given package name, where its permissions are granted.
 */
class SystemSettingsRoute(packageName: String) :
    IntentRoute(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
