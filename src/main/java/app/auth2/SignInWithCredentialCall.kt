/*
 * Defers signInWithCredential until invoke. The credential must be a FirebaseCredentialWrapper;
 * otherwise the ClassCastException passes through mapException unchanged.
 */
package app.auth2

import app.auth3.VerifiedCredential
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

internal class SignInWithCredentialCall(val credential: VerifiedCredential) : Function0<Task<*>> {

    override fun invoke(): Task<*> {
        try {
            return FirebaseAuth.getInstance().signInWithCredential((credential as FirebaseCredentialWrapper).wrapped)
        } catch (e: Exception) {
            throw e.mapException()
        }
    }

}
