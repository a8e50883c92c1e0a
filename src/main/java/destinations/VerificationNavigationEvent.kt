package destinations

import document.verification.VerificationStatus
import flow.DocumentVerificationEvent

/**
 * The presenter's names for the events of [DocumentVerificationEvent] it sends: either flow
 * starts on the start screen, a result opens the status screen.
 */
object VerificationNavigationEvent {
    object PendingFlow {
        val Start: DocumentVerificationEvent = DocumentVerificationEvent.State.ShowConfig
    }

    object DefaultFlow {
        val Start: DocumentVerificationEvent = DocumentVerificationEvent.State.ShowConfig
    }

    object Result {
        fun Status(status: VerificationStatus? = null): DocumentVerificationEvent =
            DocumentVerificationEvent.Verification.Result(status)
    }
}
