/*
 * Keeps a set of ItemSource objects whose entries are weakly held, vanishing once garbage
 * collected, and returns it from a().
 */
package app.preview

import androidx.compose.ui.tooling.a
import app.model3.ItemSource
import java.util.Collections
import java.util.WeakHashMap

class ViewTracker : a {

    private val trackedViews: MutableSet<ItemSource> = Collections.newSetFromMap(WeakHashMap<ItemSource, Boolean>())

    override fun a(): Set<ItemSource> = trackedViews


}
