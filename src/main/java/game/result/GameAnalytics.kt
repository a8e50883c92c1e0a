/*
 * Reports game usage events through the inherited track call, one method per event, each attaching
 * the skippable flag as an extra in the event block.
 */
package game.result

import app.camera4.AnalyticsScreen

class GameAnalytics : AnalyticsScreen() {
    override val screenName = "Usage"

    /**
     * Only this event also carries the deeplink string, passed through as given.
     */
    fun trackDuiGameClick(isSkippable: Boolean, deeplink: String) {
        track("DUI Prevention Game - Clicked") {
            putExtra("is_skippable", isSkippable)
            putExtra("deeplink", deeplink)
        }
    }

    fun trackFailedResultViewed(isSkippable: Boolean) {
        track("DUI Prevention Game - Failed Result Screen Viewed") {
            putExtra("is_skippable", isSkippable)
        }
    }

    fun trackSuccessResultViewed(isSkippable: Boolean) {
        track("DUI Prevention Game - Success Result Screen Viewed") {
            putExtra("is_skippable", isSkippable)
        }
    }
}
