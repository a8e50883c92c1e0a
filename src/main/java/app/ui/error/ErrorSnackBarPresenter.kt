/*
 * Resolves a string resource and emits it with an incident flag through the inherited snackbar
 * relay.
 */
package app.ui.error

import android.content.Context
import app.ui.BaseViewModel

open class ErrorSnackBarPresenter(private val context: Context) : BaseViewModel() {

    fun showError(resId: Int, isIncident: Boolean = false) {
        showErrorSnackBarRelay.accept(Pair(context.getString(resId), isIncident))
    }
}
