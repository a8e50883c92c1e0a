package app.otp

/**
 * Defaults describe the initial screen: invalid, empty fields, idle, no error.
 */
data class RequestOtpScreenState(
    val valid: Boolean = false,
    val otp: String = "",
    val phoneNumber: String = "",
    val loading: Boolean = false,
    val errorMessage: String? = null,
)
