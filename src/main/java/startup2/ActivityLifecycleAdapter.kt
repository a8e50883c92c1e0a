/*
 * Implements every activity lifecycle callback with an empty body, so subclasses override only the
 * events they need; being abstract, it cannot be registered directly.
 */
package startup2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * No-op implementation of the activity lifecycle callbacks.
 */
abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * The saved state is nullable here because a freshly created activity has no saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

}
