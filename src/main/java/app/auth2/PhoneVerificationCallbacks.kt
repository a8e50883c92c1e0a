/*
 * Translates Firebase phone-verification callbacks into VerificationState items on the
 * subscriber's emitter; only onVerificationFailed terminates the stream, with the mapped error.
 */
package app.auth2

import app.auth3.VerificationState
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import io.reactivex.ObservableEmitter

internal class PhoneVerificationCallbacks(
    private val emitter: ObservableEmitter<VerificationState>
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

    /**
     * Records whether a code was sent, so a later completion counts as auto-retrieval. onCodeSent
     * followed by onVerificationCompleted emits CodeSent, then AutoRetrieval. A completion with no
     * prior onCodeSent emits InstantVerification.
     */
    private var codeSent: Boolean = false

    override fun onCodeSent(
        verificationId: String,
        token: PhoneAuthProvider.ForceResendingToken
    ) {
        this.codeSent = true
        emitter.onNext(VerificationState.CodeSent(verificationId, ForceResendingTokenWrapper(token)))
    }

    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        if (codeSent) emitter.onNext(VerificationState.AutoRetrieval(FirebaseCredentialWrapper(credential)))
        else emitter.onNext(VerificationState.InstantVerification(FirebaseCredentialWrapper(credential)))
    }

    override fun onVerificationFailed(exception: FirebaseException) {
        emitter.onError(exception.mapException())
    }

}
