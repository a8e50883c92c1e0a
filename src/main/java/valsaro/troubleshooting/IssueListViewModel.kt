/*
 * Handles taps on the issue list. Each tap records an analytics event through the tracker, then
 * asks the guide navigator to show the matching screen. When the intercom feature flag is on, the
 * contact link opens intercom through the navigator; otherwise it routes to the phone-number
 * destination. The view-created hook records that the guide was viewed.
 */
package valsaro.troubleshooting

import app.analytics.ValsaroBikeEndRideTracker
import featureflags.FeatureFlagUseCase
import app.featureflags2.RiderCommsIntercomFeature
import app.navigation5.NavigationController
import app.phone.PhoneNumberSingleton
import app.ui.BaseViewModel
import valsaro.troubleshooting.guide.TroubleshootingGuideNavigator

class IssueListViewModel(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val troubleshootingGuideNavigator: TroubleshootingGuideNavigator,
    private val valsaroBikeEndRideTracker: ValsaroBikeEndRideTracker,
    private val router: NavigationController
) : BaseViewModel() {

    /**
     * Set by IssueListFragment from its arguments. Reading it earlier throws, and only the
     * pin-stuck handler reads it.
     */
    lateinit var vehicleCode: String

    override fun onViewCreated() {
        super.onViewCreated()
        valsaroBikeEndRideTracker.trackGuideViewed()
    }

    fun onHowToLockClicked() {
        valsaroBikeEndRideTracker.trackIssueClicked(ValsaroBikeEndRideTracker.Issue.ISSUE_HOW_TO_LOCK)
        troubleshootingGuideNavigator.showHowToLock()
    }

    fun onLockNotRecognizedClicked() {
        valsaroBikeEndRideTracker.trackIssueClicked(ValsaroBikeEndRideTracker.Issue.LOCK_NOT_RECOGNIZED)
        troubleshootingGuideNavigator.showLockNotRecognized()
    }

    fun onPinStuckClicked() {
        valsaroBikeEndRideTracker.trackIssueClicked(ValsaroBikeEndRideTracker.Issue.PIN_STUCK)
        // The only handler that passes the vehicle code on to the navigator.
        troubleshootingGuideNavigator.showPinStuck(vehicleCode)
    }

    fun onCantInsertPinClicked() {
        valsaroBikeEndRideTracker.trackIssueClicked(ValsaroBikeEndRideTracker.Issue.CANT_INSERT_PIN)
        troubleshootingGuideNavigator.showCantInsertPin()
    }

    fun onContinueClicked() {
        valsaroBikeEndRideTracker.trackContactSupportClicked()
        // The contact event is tracked before this branch, so it is logged whichever channel
        // opens.
        if (featureFlagUseCase.isEnabled(RiderCommsIntercomFeature)) {
            troubleshootingGuideNavigator.showIntercom()
        } else {
            router.navigateTo(PhoneNumberSingleton)
        }
    }
}
