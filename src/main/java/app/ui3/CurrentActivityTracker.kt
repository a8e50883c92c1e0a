/*
 * Keeps a reference to the activity that is currently started or resumed, fed by the application's
 * lifecycle callbacks once register is called, and runs callers' actions against it. Actions that
 * arrive while there is no activity, or off the main thread, are queued in pendingActions. They
 * are drained on the next activity update or through runOnUiThread.
 */
package app.ui3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import okhttp3.internal.toImmutableList

class CurrentActivityTracker {
    private val pendingActions = mutableListOf<(Activity) -> Unit>()

    private var activity: Activity? = null

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            setActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
            // Pausing clears the reference, so new actions queue until the next start or resume.
            setActivity(null)
        }

        override fun onActivityResumed(activity: Activity) {
            setActivity(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            setActivity(activity)
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    private fun setActivity(activity: Activity?) {
        this.activity = activity
        runPendingActions()
    }

    private fun runPendingActions() {
        // With no activity, nothing runs and the queue is kept intact.
        val activity = activity ?: return
        synchronized(pendingActions) {
            // Copies and clears the queue under the lock, then runs the actions outside it, so an
            // action that enqueues again does not change the list being iterated.
            pendingActions.toImmutableList().apply {
                pendingActions.clear()
            }
        }.forEach {
            it(activity)
        }
    }

    private fun enqueueAction(action: (Activity) -> Unit) {
        synchronized(pendingActions) {
            pendingActions.add(action)
        }
    }

    private fun isOnMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

    // Runs the action right away on the main thread, otherwise queues it until an activity is available.
    fun runOnActivity(action: (Activity) -> Unit) {
        val activity = this.activity
        if (activity == null) {
            enqueueAction(action)
        } else {
            if (isOnMainThread()) {
                action(activity)
            } else {
                enqueueAction(action)

                // The queued action runs with whichever activity is current on the UI thread at
                // that moment, and stays queued if none is.
                activity.runOnUiThread {
                    runPendingActions()
                }
            }
        }
    }
}
