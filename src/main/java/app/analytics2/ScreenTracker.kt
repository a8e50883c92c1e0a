/*
 * Declares reporting a screen view with string attribute pairs, and setting the current screen
 * name.
 */
package app.analytics2

interface ScreenTracker {

    fun trackScreen(name: String, vararg attributes: Pair<String, String>)

    fun setScreenName(screenName: String)
}
