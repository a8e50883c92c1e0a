/*
 * Launch targets for the account area; account details carries a snackbar flag.
 */
package account.navigation

import app.launch.Launchable

sealed class AccountNavigation: Launchable {

    data class AccountDetails(
        val showSuccessfulVerificationSnackbar: Boolean = false
    ) : AccountNavigation()
}
