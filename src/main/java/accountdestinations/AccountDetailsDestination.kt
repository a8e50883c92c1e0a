package accountdestinations

import routes.RouteTag

/**
 * The account and settings screen; the flag shows the snackbar of a successful verification on it.
 */
data class AccountDetailsDestination(val showSuccessfulVerificationSnackbar: Boolean = false) : RouteTag
