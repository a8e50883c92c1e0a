/*
 * Starts Firebase phone verification once an Activity is supplied. invoke builds PhoneAuthOptions
 * from the stored number, timeout and activity. It attaches fresh callbacks bound to the emitter
 * and adds the resend token when one was given. It then calls verifyPhoneNumber. Results flow back
 * only through the callbacks, never through invoke's return.
 */
package app.auth2

import android.app.Activity
import app.auth3.VerificationState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.aldenor.shell.authentication.ForceResendingToken
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit

internal class VerifyPhoneNumberAction(
    private val phoneNumber: String,
    private val timeout: Long,
    private val timeoutUnit: TimeUnit,
    private val forceResendingToken: ForceResendingToken?,
    private val emitter: ObservableEmitter<VerificationState>,
    private val repository: FirebaseAuthRepository
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        try {
            val options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(phoneNumber)
                .setTimeout(timeout, timeoutUnit)
                .setActivity(activity)
                .setCallbacks(repository.newVerificationCallbacks(emitter))

            // Fails with ClassCastException if the token was not created by this module
            (forceResendingToken as ForceResendingTokenWrapper?)?.wrapped?.let { token ->
                options.setForceResendingToken(token)
            }

            PhoneAuthProvider.verifyPhoneNumber(options.build())
        } catch (e: Exception) {
            // Errors from building the options, from the token cast, or from starting verification
            // are rethrown here. A ClassCastException is not a Firebase type, so mapException
            // returns it unchanged.
            throw e.mapException()
        }
    }
}
