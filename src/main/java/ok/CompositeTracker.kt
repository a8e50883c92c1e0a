/*
 * Sends each screen call to every wrapped ScreenTracker in the order they were passed; an
 * exception from one tracker stops the calls to the rest.
 */
package ok

import app.analytics2.ScreenTracker

class CompositeTracker(vararg val trackers: ScreenTracker) : ScreenTracker {
    override fun trackScreen(name: String, vararg attributes: Pair<String, String>) {
        trackers.forEach { it.trackScreen(name, *attributes) }
    }

    override fun setScreenName(name: String) {
        trackers.forEach { it.setScreenName(name) }
    }
}
