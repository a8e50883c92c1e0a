package zalvono.linkcard.ui

import app.validation.SnackbarError

/** State of the card linking screen: a step running, the phone number entered, the error shown. */
data class LinkZalvoNoCardState(
    val isLoading: Boolean = false,
    val phoneNumber: String = "",
    val error: SnackbarError? = null,
)
