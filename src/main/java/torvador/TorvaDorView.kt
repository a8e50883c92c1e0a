/*
 * Screen contract: a StateStore of TorvaDorState plus calls for errors, submit toggling, loading,
 * success and back navigation.
 */
package torvador

import requestphonenumberstate.TorvaDorState
import app.ui.snackbar.StateStore

interface TorvaDorView : StateStore<Unit, TorvaDorState> {
  fun showPhoneError(error: String)

  fun setSubmitEnabled(enabled: Boolean)

  fun navigateBack()

  fun showLoading()

  fun showSuccess()
}
