/*
 * Pairs a verificationId, as carried by VerificationState.CodeSent, with the SMS code.
 */
package app.auth3

data class SmsCodeVerificationRequest(
    val verificationId: String,
    val phoneNumber: String,
    val smsCode: String
)
