/*
 * Reports account deletion and restore events for the Registration analytics screen: each
 * NoticeListener callback makes one track call with a fixed event name, and some add extras in a
 * lambda. The only shared state is newFlow, which setEnabled sets and three events read as
 * is_new_flow.
 */
package account

import app.camera4.AnalyticsScreen
import notice.ActionType
import notice.NoticeListener
import notice.NoticeType

class PelroZoTracker : AnalyticsScreen(), NoticeListener {

    override val screenName = "Registration"

    /**
     * Starts false, so events sent before any setEnabled call report is_new_flow as false.
     */
    private var newFlow = false

    override fun showNotice(reason: NoticeType) {
        track("Delete Account Failed", false) {
            // Sends the notice type's value, not the enum itself, as the error extra.
            putExtra("error", reason.value)
        }
    }

    override fun hideNotice() {
        track("Restore Account Succeeded")
    }

    override fun dismissNotice(reason: NoticeType) {
        track("Restore Account Failed", false) {
            putExtra("error", reason.value)
            putExtra("is_new_flow", newFlow)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        newFlow = enabled
    }

    override fun openZoneList() {
        track("Delete Account Confirm Clicked")
    }

    override fun showError() {
        track("Restore Account Restore Clicked") {
            putExtra("is_new_flow", newFlow)
        }
    }

    override fun dismissWarning() {
        track("Restore Account Ok Clicked")
    }

    override fun onCancel() {
        track("Delete Account Clicked")
    }

    override fun onConfirm() {
        track("Restore Account Logout Clicked") {
            putExtra("is_new_flow", newFlow)
        }
    }

    override fun openSettings() {
        track("Delete Account Succeeded")
    }

    override fun showAction(actionType: ActionType) {
        track("Restore Screen Viewed", false) {
            putExtra("type", actionType.value)
        }
    }

    companion object

}
