package app.zaltalin

import app.ui.SnackbarHostState
import app.ui.snackbar.StateStore

/**
 * UI interface for Email With Link form.
 * Defines ONLY the callbacks needed by the UI.
 */
interface EmailWithLinkCallbacks : StateStore<Unit, EmailWithLinkState> {
    fun onEmailChanged(email: String)
    /**
     * The caller passes the snackbar host because the callbacks hold no UI reference of their own.
     */
    fun showError(errorRes: Int, snackbar: SnackbarHostState)
    fun submit()
    fun onBack()
    /**
     * onCompleted is handed over so the view model decides when, or whether, to invoke it.
     */
    fun navigateAway(onCompleted: () -> Unit)
}
