/*
 * Tracks views and confirmations of the lock-not-recognized issue and routes its two buttons.
 * Continue logs the issue's tracking id and opens the end-ride report form; back returns to the
 * lock-could-not-be-locked screen without tracking.
 */
package app.issue

import app.analytics.ValsaroBikeEndRideTracker
import app.ui.BaseViewModel
import valsaro.troubleshooting.guide.TroubleshootingGuideNavigator

class AppLockDetectionPresenter(
    private val navigator: TroubleshootingGuideNavigator,
    private val rideTracker: ValsaroBikeEndRideTracker,
) :
    BaseViewModel() {

    override fun onViewCreated() {
        super.onViewCreated()
        rideTracker.trackIssueViewed(ValsaroBikeEndRideTracker.Issue.LOCK_NOT_RECOGNIZED)
    }

    fun onContinueClick() {
        rideTracker.trackConfirmationClicked(ValsaroBikeEndRideTracker.Issue.LOCK_NOT_RECOGNIZED.trackingId)
        navigator.showEndRideReportForm()
    }

    fun onBackClick() {
        navigator.showLockCouldNotBeLocked()
    }
}
