package app.sidebar2

import app.analytics.AnalyticsScreen

class Sidebar : AnalyticsScreen() {

    override val title: String = "Sidebar"

    fun onSettingsChanged(
        name: String,
        toggleState: Boolean
    ) {
        // Sends one "Settings Updated" event carrying the toggle name and its new state.
        track("Settings Updated") {
            property("toggle_name", name)
            property("toggle_state", toggleState)
        }
    }

    companion object
}
