package startup2

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import app.lifecycle.AppStartState

/**
 * Receives activity lifecycle events and reports the app's start type
 * to the delegate.
 */
class StartupTypeCallbacks(private val appStartupTypeDelegate: AppStartState) : ActivityLifecycleAdapter() {
    private var activityCreated = false
    private var hasSavedState = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the first created activity decides the start type; activities created later are
        // ignored.
        if (activityCreated) return
        activityCreated = true
        // A saved instance state means the process restored an activity, which is reported as
        // warm; otherwise it is cold.
        hasSavedState = savedInstanceState != null

        scheduleStartup(appStartupTypeDelegate)
    }

    /** Posts the start type report to this thread's message queue. */
    fun scheduleStartup(appStartupTypeDelegate: AppStartState) {
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler().post {
            if (activityCreated) {
                if (hasSavedState) {
                    appStartupTypeDelegate.markWarm()
                } else {
                    appStartupTypeDelegate.markCold()
                }
            }
        }
    }
}
