/*
 * Lists the calls the verify-account screen makes on its state holder: snackbar, screen tracking
 * and login.
 */
package email.signup.verify

import app.ui.snackbar.StateStore
import app.ui.BaseActivity

interface VerifyAccountActions : StateStore<Unit, VerifyYourAccountState> {
    fun showSnackbar(messageRes: Int, activity: BaseActivity)

    fun trackScreenView()

    fun login(onCompleted: () -> Unit)
}
