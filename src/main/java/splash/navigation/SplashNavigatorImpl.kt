package splash.navigation

import android.app.Activity
import android.content.Intent
import app.splash.SplashNavigator
import com.aldenor.app.ui.splash.SplashActivity

/**
 * Opens the launcher's splash screen on top of a fresh task.
 */
class SplashNavigatorImpl : SplashNavigator {
    override fun openSplash(activity: Activity) {
        activity.startActivity(
            Intent(activity, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
