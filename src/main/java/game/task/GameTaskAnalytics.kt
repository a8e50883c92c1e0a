/*
 * Reports game-task analytics on the Usage screen: one event when dismiss is clicked mid-game and
 * one on task success, each tagged with the task number.
 */
package game.task

import app.camera4.AnalyticsScreen

class GameTaskAnalytics : AnalyticsScreen() {
    override val screenName = "Usage"

    fun trackDismissClicked(task: Int) {
        trackEvent("DUI Prevention Game - Dismiss Clicked During Game") {
            putExtra("task_number", task)
        }
    }

    fun trackTaskSuccessful(task: Int) {
        trackEvent("DUI Prevention Game - Task Successful") {
            putExtra("task_number", task)
        }
    }

}
