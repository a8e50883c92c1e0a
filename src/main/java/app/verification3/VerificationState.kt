/*
 * Sealed hierarchy of verification states, each a Launchable so a StateListener can receive it;
 * nested sealed groups separate progress, results and screen display.
 */
package app.verification3

import app.launch.Launchable
import document.verification.VerificationStatus

sealed class VerificationState : Launchable {
    object Initial : VerificationState()
    sealed class InProgress : VerificationState() {
        object Started : InProgress()
    }

    object Completed : VerificationState()
    sealed class ResultState : VerificationState() {
        object Approved : ResultState()
        object Rejected : ResultState()
        object Pending : ResultState()
        object Expired : ResultState()
    }


    sealed class ScreenState : VerificationState() {
        object Loading : ScreenState()
        object Failed : ScreenState()
        object Empty : ScreenState()
        /**
         * Show is the only state that carries data, and forcedStatus defaults to null.
         */
        data class Show(val forcedStatus: VerificationStatus? = null) : ScreenState()
        object Hidden : ScreenState()
    }

}
