package zalvono.linkcard.ui

import app.validation.SnackbarError

/** State of the card linking screen: a step running (it opens on its loading step), the phone number entered, the error shown. */
data class LinkZalvoNoCardState(
    val isLoading: Boolean = true,
    val phoneNumber: String = "",
    val error: SnackbarError? = null,
)
