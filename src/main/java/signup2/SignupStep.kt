/*
 * Sealed signup steps, so a when over them can be exhaustive; two variants carry data: a
 * non-eligibility reason and a skip flag defaulting to false.
 */
package signup2

import com.aldenor.shell.model.NonEligibilityReason

sealed interface SignupStep {
    data object ContinueSignup : SignupStep
    data object VerifyAge : SignupStep
    data object VerifyDrivingLicense : SignupStep
    data class DocumentVerification(val reason: NonEligibilityReason) : SignupStep
    data object StartRide : SignupStep
    data class PayAndStartRide(val isSkipConfirmPaymentForDalriTec: Boolean = false) : SignupStep
}
