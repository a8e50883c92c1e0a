/*
 * Declares the contract the welcome screen calls: it exposes screen state through StateStore and
 * receives every user action, the sign-in result and error display requests.
 */
package app.welcome

import app.ui.BaseActivity
import app.ui.snackbar.StateStore
import app.welcome.model.WelcomeScreenState
import login.SignInResult
import googlesignin.GoogleSignInResultViewContract

interface WelcomeActions : StateStore<Unit, WelcomeScreenState> {

    fun onAgreeClicked()

    fun onLoaded()

    fun onContinueClicked()

    fun onTermsClicked()

    fun onPrivacyClicked()

    /**
     * WelcomeScreen builds its remembered activity-result launcher from this contract.
     */
    fun getPermissionRequest(): GoogleSignInResultViewContract
    /**
     * Called from that launcher's result callback, with the screen's two navigation callbacks
     * passed through unchanged.
     */
    fun handleResult(
        result: SignInResult,
        onSignUpCompleted: () -> Unit,
        onEmailAlreadyExists: () -> Unit
    )

    fun onLegalClicked()
    fun onGoogleSignInClicked()
    fun showError(errorMessageRes: Int, baseActivity: BaseActivity)
}
