package dui.prompt

import app.analytics2.AnalyticsScreen

class DuiPromptAnalytics: AnalyticsScreen() {

    private val screenName = "Usage"

    override fun getCategory(): String {
        return screenName
    }

    fun trackTakeTestClicked() = track("DUI Prevention Prompt - Take Test Clicked")

    fun trackDismissed() = track("DUI Prevention Prompt - Dismissed")

    /**
     * The is_skippable value uses the same flag that controls isDispensable.
     */
    fun trackPromptShown(isSkippable: Boolean) = track("DUI Prevention Prompt - Prompt Shown") {
        putExtra("is_skippable", isSkippable)
    }
}
