package email.signup.verify

/** The verify screen's state: the loader, which of its two buttons shows, and a message to show once. */
data class VerifyYourAccountState(
    val isLoading: Boolean = false,
    val showLoginButton: Boolean = false,
    val showResetButton: Boolean = false,
    val snackbarMessage: Int? = null,
) {
    fun withState(isLoading: Boolean, snackbarMessage: Int?, showLoginButton: Boolean, showResetButton: Boolean) =
        copy(isLoading = isLoading, snackbarMessage = snackbarMessage, showLoginButton = showLoginButton, showResetButton = showResetButton)
}
