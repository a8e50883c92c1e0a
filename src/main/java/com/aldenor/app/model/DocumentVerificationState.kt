/*
 * Models the stages of an identity-document check as a closed set of states, where a failure
 * carries its reason. The companion maps a VerificationStatus transfer value onto these states.
 */
package com.aldenor.app.model

import com.aldenor.app.dto.VerificationStatus

sealed class DocumentVerificationState {
    /**
     * Reasons a check can fail. Of these, fromVerificationStatus below produces only
     * IDNowVerificationFailed.
     */
    sealed class DocumentVerificationFailure {
        object GetDocumentVerificationFailed : DocumentVerificationFailure()

        object StartVerificationFailed : DocumentVerificationFailure()

        object IDNowVerificationFailed : DocumentVerificationFailure()
    }

    object Preparing : DocumentVerificationState()
    object NotStarted : DocumentVerificationState()
    object Pending : DocumentVerificationState()
    data class Failed(val reason: DocumentVerificationFailure) : DocumentVerificationState()
    object Verified : DocumentVerificationState()

    companion object {
        /**
         * Any status not matched below falls back to NotStarted, which Document.isRecoverable
         * treats as retryable.
         */
        fun fromVerificationStatus(verificationStatus: VerificationStatus) =
            when (verificationStatus) {
                VerificationStatus.not_started -> NotStarted
                VerificationStatus.pending -> Pending
                // A started check is reported the same as a pending one.
                VerificationStatus.started -> Pending
                VerificationStatus.aborted -> Failed(DocumentVerificationFailure.IDNowVerificationFailed)
                VerificationStatus.verified -> Verified
                else -> NotStarted
            }
    }
}
