/*
 * Defers FirebaseAuth.signInWithCustomToken until invoke and returns its Task; exceptions thrown
 * while starting the call are rethrown through mapException.
 */
package app.auth2

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

internal class SignInWithCustomTokenCall(
    private val token: String
) : Function0<Task<*>> {

    override fun invoke(): Task<*> {
        try {
            return FirebaseAuth.getInstance().signInWithCustomToken(token)
        } catch (e: Exception) {
            throw e.mapException()
        }
    }
}
