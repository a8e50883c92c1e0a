/*
 * Sends the troubleshooting guide's analytics through AnalyticsScreen.track, each event under this
 * screen name and some with an issue extra.
 */
package app.analytics

import app.camera4.AnalyticsScreen

/** The end-ride troubleshooting guide's events: the guide and its issues viewed and clicked. */
class ValsaroBikeEndRideTracker : AnalyticsScreen() {

    override val screenName: String = "Valsaro Bike End Ride"

    /**
     * Each issue's trackingId is the value sent as the issue extra.
     */
    enum class Issue(val trackingId: String) {
        LOCK_NOT_RECOGNIZED("lock_not_recognized"),
        PIN_STUCK("pin_stuck"),
        CANT_INSERT_PIN("cant_insert_pin"),
        ISSUE_HOW_TO_LOCK("how_to_lock")
    }

    fun trackGuideViewed() = track("Troubleshooting Guide Viewed")

    fun trackIssueClicked(issue: Issue) = track("Troubleshooting Issue Clicked") { putExtra("issue", issue.trackingId) }

    fun trackIssueViewed(issue: Issue) = track("Troubleshooting Issue Viewed") { putExtra("issue", issue.trackingId) }

    /**
     * The confirmation takes the issue's id as a plain string, not as an Issue.
     */
    fun trackConfirmationClicked(issueId: String) = track("Troubleshooting Confirmation Clicked") { putExtra("issue", issueId) }

    fun trackContactSupportClicked() = track("Troubleshooting Contact Support Clicked")
}
