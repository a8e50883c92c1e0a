/*
 * Implements AuthRepository on top of FirebaseAuth. Credential builders wrap Firebase
 * AuthCredential objects in FirebaseCredentialWrapper, and signIn later casts back to that type,
 * so only such wrappers can be signed in. Sign-in calls are packaged as Function0<Task> objects
 * and converted with toCompletable. Phone verification is delegated to VerifyPhoneNumberAction,
 * which needs an Activity from topActivityProvider and reports through PhoneVerificationCallbacks.
 * Synchronous failures are rethrown through mapException, so Firebase exceptions reach callers as
 * the app's own types.
 */
package app.auth2

import applifecycle.TopActivityProvider
import app.auth3.VerificationState
import app.auth3.VerifiedCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthProvider
import com.aldenor.shell.authentication.ForceResendingToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import tasks.toCompletable

class FirebaseAuthRepository(
    private val topActivityProvider: TopActivityProvider
) : AuthRepository {


    override fun verifyPhoneNumber(
        phoneNumber: String,
        timeout: Long,
        timeoutUnit: TimeUnit,
        forceResendingToken: ForceResendingToken?
    ): Observable<VerificationState> {

        // This lambda runs again for each subscription, so each subscriber gets its own action.
        // Each time that action runs, it also gets its own callbacks and codeSent flag. The action
        // receives this repository only to create those callbacks.
        return Observable.create { emitter ->
            topActivityProvider(
                VerifyPhoneNumberAction(
                    phoneNumber,
                    timeout,
                    timeoutUnit,
                    forceResendingToken,
                    emitter,
                    this@FirebaseAuthRepository
                )
            )
        }
    }

    override fun getEmailLinkCredential(
        email: String,
        emailLink: String
    ): VerifiedCredential {
        try {
            return FirebaseCredentialWrapper(
                EmailAuthProvider.getCredentialWithLink(
                    email,
                    emailLink
                )
            )
        } catch (e: Exception) {
            throw e.mapException()
        }
    }

    override fun signInWithCustomToken(token: String): Completable {
        // Only the call object is built here; Firebase is contacted when its invoke runs.
        return SignInWithCustomTokenCall(token).toCompletable()
    }

    override fun getPhoneCredential(verificationId: String, smsCode: String): VerifiedCredential {
        try {
            return FirebaseCredentialWrapper(
                PhoneAuthProvider.getCredential(
                    verificationId,
                    smsCode
                )
            )
        } catch (e: Exception) {
            throw e.mapException()
        }
    }

    override fun signIn(credential: VerifiedCredential): Completable {
        return SignInWithCredentialCall(credential).toCompletable()
    }

    override fun getGoogleCredential(idToken: String?, accessToken: String?): VerifiedCredential {
        try {
            return FirebaseCredentialWrapper(
                GoogleAuthProvider.getCredential(
                    idToken,
                    accessToken
                )
            )
        } catch (e: Exception) {
            throw e.mapException()
        }
    }

    /**
     * Returns null when Firebase has no signed-in user.
     */
    override fun getCurrentUser(): AuthUser? =
        FirebaseAuth.getInstance().currentUser?.let(::FirebaseUserWrapper)

    internal fun newVerificationCallbacks(emitter: ObservableEmitter<VerificationState>) =
        PhoneVerificationCallbacks(emitter)

    override fun signOut() {
        try {
            FirebaseAuth.getInstance().signOut()
        } catch (e: Exception) {
            throw e.mapException()
        }
    }

}
