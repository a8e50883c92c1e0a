/*
 * Passes the fragment's sheet tracking calls to RegistrationTracker2 and turns the two choices
 * into navigation events sent through BaseViewModel.sendNavigationEvent.
 */
package app.verification

import app.ui.BaseViewModel
import app.verification3.VerificationState
import registration.tracking.RegistrationTracker2

class LicenceVerificationViewModel(
    private val documentVerificationRegistrationTracker: RegistrationTracker2
) : BaseViewModel() {

    fun trackSecondChoice() {
        documentVerificationRegistrationTracker.trackFakeDoorNoIdClicked()
    }

    fun trackFirstChoice() {
        documentVerificationRegistrationTracker.trackFakeDoorTakePhotoClicked()
    }

    fun trackSheetOpened() {
        documentVerificationRegistrationTracker.trackFakeDoorBottomSheetViewed()
    }

    /**
     * The second choice sends ResultState.Pending and the first sends ResultState.Rejected.
     */
    fun navigateToSecondChoice() {
        sendNavigationEvent(VerificationState.ResultState.Pending)
    }

    fun navigateToFirstChoice() {
        sendNavigationEvent(VerificationState.ResultState.Rejected)
    }
}
