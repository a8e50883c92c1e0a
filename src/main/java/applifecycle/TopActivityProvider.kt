package applifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity in front, so work that needs an Activity (phone verification) runs with it.
 * An action given while no activity is in front waits for the next one to resume.
 */
class TopActivityProvider : Application.ActivityLifecycleCallbacks {
    private var top: WeakReference<Activity>? = null
    private val waiting = mutableListOf<(Activity) -> Unit>()

    fun register(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    @Synchronized
    operator fun invoke(action: (Activity) -> Unit) {
        top?.get()?.let(action) ?: waiting.add(action)
    }

    @Synchronized
    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        waiting.toList().also { waiting.clear() }.forEach { it(activity) }
    }

    @Synchronized
    override fun onActivityPaused(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
