/*
 * Immutable snapshot of the OTP screen: input, validity, phone number, loading and error.
 */
package app.otp

data class RequestOtpScreenState(
    val valid: Boolean = false,
    val otp: String = "",
    val phoneNumber: String? = null,
    val loading: Boolean = false,
    val errorMessage: String? = null
)
