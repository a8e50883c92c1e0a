/*
 * Screen logic for the can't-insert-pin troubleshooting issue. It records an issue-viewed event
 * once the view is created, and each button press is forwarded to the troubleshooting guide
 * navigator.
 */
package app.issue

import app.analytics.ValsaroBikeEndRideTracker
import app.analytics.ValsaroBikeEndRideTracker.Issue
import app.ui.BaseViewModel
import valsaro.troubleshooting.guide.TroubleshootingGuideNavigator

class CantInsertPinViewModel(
    private val troubleshootingGuideNavigator: TroubleshootingGuideNavigator,
    private val valsaroBikeEndRideTracker: ValsaroBikeEndRideTracker,
) : BaseViewModel() {

    override fun onViewCreated() {
        super.onViewCreated()
        valsaroBikeEndRideTracker.trackIssueViewed(Issue.CANT_INSERT_PIN)
    }

    fun onContinue() {
        // Tracking runs before navigation, so the click is recorded before the screen changes.
        valsaroBikeEndRideTracker.trackConfirmationClicked(Issue.CANT_INSERT_PIN.trackingId)
        troubleshootingGuideNavigator.navigateToContinue()
    }

    fun onBackClicked() {
        troubleshootingGuideNavigator.navigateBack()
    }
}
