/*
 * The analytics screen reported as "Sidebar", with one event for settings toggles.
 */
package app.sidebar2

import app.camera4.AnalyticsScreen

class Sidebar : AnalyticsScreen() {

    override val screenName: String = "Sidebar"

    fun onSettingsChanged(
        name: String,
        toggleState: Boolean
    ) {
        // Each call sends one "Settings Updated" event carrying the given toggle name and state.
        track("Settings Updated") {
            putExtra("toggle_name", name)
            putExtra("toggle_state", toggleState)
        }
    }

    companion object
}
