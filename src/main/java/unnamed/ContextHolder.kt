/*
 * Holds an Android Context and tells registered listeners when one is set. A listener added after
 * setContext is notified at once, so it does not miss an existing context.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.Volatile

class ContextHolder {
    private val listeners: MutableSet<ContextListener> =
        CopyOnWriteArraySet<ContextListener>()
    @Volatile
    private var context: Context? = null

    fun addListener(listener: ContextListener) {
        val ctx = context
        if (ctx != null) {
            listener.onContextReady(ctx)
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }

    fun clearContext() {
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        val listeners: Set<ContextListener> = this.listeners
        for (listener in listeners) {
            listener.onContextReady(context)
        }
    }

    fun getContext(): Context? {
        return context
    }
}
