/*
 * Defines what the restore-account screen draws and triggers: a state store of screen state, the
 * email shown, and the confirm, cancel, refresh and message actions.
 */
package restoreaccount

import app.ui.BaseActivity as MessageHost
import app.ui.snackbar.StateStore

public interface RestoreAccountViewModel : StateStore<Unit, RestoreAccountScreenState> {
    public abstract val email: String

    public abstract fun confirm(onDone: () -> Unit)
    public abstract fun onCancel(onDismiss: () -> Unit)
    public abstract fun refresh()
    public abstract fun showMessage(messageRes: Int, messageHost: MessageHost)
}
