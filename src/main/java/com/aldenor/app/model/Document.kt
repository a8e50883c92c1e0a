/*
 * Document with one verification state and a retry check.
 */
package com.aldenor.app.model

data class Document(
    val state: DocumentVerificationState
) {
    /**
     * True for a Failed state with any reason, or for NotStarted.
     */
    fun isRecoverable(): Boolean {
        return state is DocumentVerificationState.Failed || state is DocumentVerificationState.NotStarted
    }
}
