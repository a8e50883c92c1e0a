package requestphonenumberstate

/**
 * State of the phone number step of the transit card flows: the chosen dialling code (and its
 * flag), the number typed, how long it may be, the error shown under it, and the submit button.
 */
data class TorvaDorState(
    val mobileCode: String = "",
    val flagResourceId: Int = 0,
    val phoneNumber: String = "",
    val phoneLength: Int = MAX_PHONE_LENGTH,
    val phoneError: String? = null,
    val phoneNumberValid: Boolean = false,
    val isSubmitEnabled: Boolean = false,
    val isLoading: Boolean = false,
) {
    private companion object {
        /** The longest number E.164 allows. */
        const val MAX_PHONE_LENGTH = 15
    }
}
