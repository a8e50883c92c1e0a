/*
 * Route tag for the account screen; its one flag asks for a verification-success snackbar and
 * defaults to off.
 */
package account3

import routes.RouteTag

data class AccountDestination(
    val showSuccessfulVerificationSnackbar: Boolean = false,
) : RouteTag
