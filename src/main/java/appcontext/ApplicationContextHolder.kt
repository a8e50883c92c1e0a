package appcontext

import android.content.Context
import java.lang.ref.WeakReference

// Holds a weak reference to the application context, set once on first initialization.
object ApplicationContextHolder {
    private lateinit var applicationContextReference: WeakReference<Context>
    private var initialized = false

    /**
     * Throws if called before initialize, or if the referenced context has been collected.
     */
    fun getApplicationContext(): Context = applicationContextReference.get()!!

    fun initialize(applicationContext: Context) {
        // Later calls are ignored, so the first context passed wins.
        if (initialized) return
        initialized = true
        applicationContextReference = WeakReference(applicationContext.applicationContext)
    }
}
