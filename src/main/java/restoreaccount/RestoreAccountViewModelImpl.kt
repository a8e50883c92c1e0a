/*
 * Keeps the screen in one RestoreAccountScreenState, changed only through updateState. Each button
 * raises its own loading flag, launches a task and passes the result to finish. finish lowers that
 * flag, then either runs the callback or sets errorMessageRes. The view shows that message through
 * showMessage, which clears the field again.
 */
package restoreaccount

import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import app.onboarding.usecase.SnackbarPresenter
import app.pelrozo.RestoreAccount
import app.resources.ResourceIds
import app.result.TierResult
import app.result.isSuccess
import app.ui.BaseActivity
import app.ui.snackbar.BaseUdfViewModel

/**
 * The restore account step: the secondary button keeps the deletion and signs out (logoutLoading),
 * the primary one calls the deletion off (loading); each calls its callback once done, or shows
 * the general error.
 */
internal class RestoreAccountViewModelImpl(
    private val restoreAccount: RestoreAccount,
    private val customerUseCase: CustomerUseCase,
    private val snackbarPresenter: SnackbarPresenter,
) : BaseUdfViewModel<Unit, RestoreAccountScreenState>(RestoreAccountScreenState()), RestoreAccountViewModel {

    override val screenName: String = "RestoreAccountScreen"

    override val email: String
        get() = customerUseCase.getCustomer()?.email.orEmpty()

    /**
     * The event type is Unit, so events carry no data and none is handled.
     */
    override fun handleViewEvent(event: Unit) {}

    override fun refresh() {
        // Restores the defaults, dropping both loading flags and any pending error message.
        updateState { RestoreAccountScreenState() }
    }

    override fun confirm(onDone: () -> Unit) {
        updateState { it.copy(logoutLoading = true) }
        launchTask {
            val result = customerUseCase.logout().completableToSuspendable()
            finish(result, onDone) { it.copy(logoutLoading = false) }
        }
    }

    override fun onCancel(onDismiss: () -> Unit) {
        updateState { it.copy(loading = true) }
        launchTask {
            val result = restoreAccount.execute()
            finish(result, onDismiss) { it.copy(loading = false) }
        }
    }

    override fun showMessage(messageRes: Int, messageHost: BaseActivity) {
        snackbarPresenter.showMessage(messageRes, messageHost)
        // Clearing the id after showing it keeps a later state from showing the same error twice.
        updateState { it.copy(errorMessageRes = null) }
    }

    private fun finish(
        result: TierResult<Unit>,
        onDone: () -> Unit,
        stopLoading: (RestoreAccountScreenState) -> RestoreAccountScreenState,
    ) {
        if (result.isSuccess()) {
            // The loading flag is lowered before onDone runs, so the callback never sees a loading
            // state.
            updateState(stopLoading)
            onDone()
        } else {
            // Lowering the flag and setting the error in one update means no state has loading off
            // but the error still missing.
            updateState { stopLoading(it).copy(errorMessageRes = ResourceIds.generalErrorMessage) }
        }
    }
}
