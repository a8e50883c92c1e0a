/*
 * Records logout outcomes under the "Sidebar" screen name. Each outcome event carries a flag that
 * the caller must set first.
 */
package app.sidebar

import app.camera4.AnalyticsScreen

class SidebarPresenter : AnalyticsScreen(), SidebarContract {

    override val screenName: String = "Sidebar"

    /**
     * This stays false until setNewFlow runs, so outcomes tracked before that call report
     * is_new_flow = false.
     */
    private var newFlow: Boolean = false

    override fun trackLogoutCompleted() {
        track("Logout Completed") {
            putExtra("is_new_flow", newFlow)
        }
    }

    override fun trackLogoutCancelled() {
        track("Logout Cancelled") {
            putExtra("is_new_flow", newFlow)
        }
    }

    /**
     * Affects only events tracked after this call. Earlier events keep the value they were sent
     * with.
     */
    override fun setNewFlow(newFlow: Boolean) {
        this.newFlow = newFlow
    }

    companion object {

        const val MAX_ITEMS = 8
    }

}
