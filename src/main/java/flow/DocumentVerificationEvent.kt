package flow

import app.launch.Launchable
import document.verification.VerificationStatus

/**
 * What the document verification activity reacts to: from its presenter's navigation events and
 * from its screens.
 */
sealed class DocumentVerificationEvent : Launchable {
    sealed class Close : DocumentVerificationEvent() {
        object Exit : Close()
    }

    sealed class State : DocumentVerificationEvent() {
        object Done : State()
        object Hide : State()
        object Show : State()
        object ShowConfig : State()
    }

    sealed class Verification : DocumentVerificationEvent() {
        object Dismiss : Verification()
        object HideLoading : Verification()
        object ShowLoading : Verification()
        object OpenIntercom : Verification()
        /** Opens the status screen; a null status lets it load the status itself. */
        data class Result(val status: VerificationStatus? = null) : Verification()
    }

    object Finish : DocumentVerificationEvent()
    object Retry : DocumentVerificationEvent()
}
