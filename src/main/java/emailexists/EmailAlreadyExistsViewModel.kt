/*
 * Contract the screen calls: a state store with sign-out and back actions.
 */
package emailexists

import app.ui.snackbar.StateStore
import kotlin.Unit

interface EmailAlreadyExistsViewModel : StateStore<Unit, EmailAlreadyExistsState> {
    fun signOut(onCompleted: () -> Unit)
    fun goBack()
}
