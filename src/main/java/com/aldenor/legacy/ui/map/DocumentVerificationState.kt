/*
 * Models document verification outcomes as a sealed hierarchy whose only case carries a success
 * flag.
 */
package com.aldenor.legacy.ui.map

sealed class DocumentVerificationState {
    internal data class DocumentVerificationResult(val isSuccess: Boolean) : DocumentVerificationState()
}
