package app.launch

import android.app.Activity
import android.content.Intent

/**
 * Opens the splash activity with the `isMyTier` flag set.
 */
object SplashLauncher {
    fun launchSplash(activity: Activity) {
        // The activity is named by string, so it must exist under this package at runtime.
        val intent = Intent().setClassName(activity.applicationContext.packageName, "com.aldenor.app.ui.splash.SplashActivity")
        intent.putExtra("isMyTier", true)
        activity.startActivity(intent)
    }
}
