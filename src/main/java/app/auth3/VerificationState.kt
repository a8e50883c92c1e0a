/*
 * Outcomes of phone verification. CodeSent carries the verificationId and a resend token for later
 * requests, while the other two states already hold a Credential.
 */
package app.auth3

import com.aldenor.shell.authentication.ForceResendingToken

sealed class VerificationState {

    data class CodeSent(
        val verificationId: String,
        val token: ForceResendingToken?
    ) : VerificationState()

    data class AutoRetrieval(val credential: Credential) : VerificationState()

    data class InstantVerification(val credential: Credential) : VerificationState()
}
