/*
 * Logs the two choices on the game's start screen, dismiss and start, each carrying an
 * is_skippable flag supplied by the caller.
 */
package game.instructions

import app.camera4.AnalyticsScreen

class GameInstructionsTracker : AnalyticsScreen() {
    override val screenName = "Usage"

    fun trackDismissClicked(isSkippable: Boolean) {
        track("DUI Prevention Game - Dismiss Clicked On Start") {
            putExtra("is_skippable", isSkippable)
        }
    }

    fun trackStartClicked(isSkippable: Boolean) {
        track("DUI Prevention Game - Start Clicked") {
            putExtra("is_skippable", isSkippable)
        }
    }
}
