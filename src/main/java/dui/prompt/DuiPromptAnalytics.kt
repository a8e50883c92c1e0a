/*
 * Sends the prompt's analytics events under the "Usage" screen; the prompt-shown event also
 * records whether the prompt can be skipped.
 */
package dui.prompt

import app.camera4.AnalyticsScreen

class DuiPromptAnalytics: AnalyticsScreen() {

    override val screenName = "Usage"

    fun trackTakeTestClicked() = track("DUI Prevention Prompt - Take Test Clicked")

    fun trackDismissed() = track("DUI Prevention Prompt - Dismissed")

    fun trackPromptShown(isSkippable: Boolean) = track("DUI Prevention Prompt - Prompt Shown") {
        putExtra("is_skippable", isSkippable)
    }
}
