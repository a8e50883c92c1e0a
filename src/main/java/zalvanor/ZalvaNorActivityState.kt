package zalvanor

import app.validation.SnackbarError

/**
 * State of the unlink Nol Pay card screen.
 *
 * @param phoneNumber User's phone number.
 * @param snackbarError Error to display as a snackbar, or null.
 * @param isProcessingStep Whether a processing step is running.
 */
data class ZalvaNorActivityState(
    val phoneNumber: String = "",
    val snackbarError: SnackbarError? = null,
    val isProcessingStep: Boolean = false,
)
