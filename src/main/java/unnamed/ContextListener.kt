/*
 * Callback that ContextHolder invokes with the context whenever one is set.
 */
package unnamed

import android.content.Context

interface ContextListener {
    fun onContextReady(context: Context)
}
