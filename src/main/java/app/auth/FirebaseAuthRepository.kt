/*
 * Implements AuthRepository by delegating every call to a PhoneAuthRepository and adding analytics
 * around phone sign-up. Verification states pass through unchanged, and a code-sent event is
 * logged whenever a CodeSent state arrives. Failures in sending a code or in creating a credential
 * are tracked and still propagate to the caller. User lookup, sign-in and sign-out go straight to
 * the delegate.
 */
package app.auth

import app.analytics.SignupAnalyticsTracker
import app.auth.phone.PhoneAuthRepository
import app.auth3.AuthRepository
import app.auth3.Credential
import app.auth3.CurrentUser
import app.auth3.PhoneNumberVerificationRequest
import app.auth3.SmsCodeVerificationRequest
import app.auth3.VerificationState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class FirebaseAuthRepository(
    private val firebaseAuthenticator: PhoneAuthRepository,
    private val registrationTracker: SignupAnalyticsTracker
) : AuthRepository {

    override fun requestPhoneVerification(request: PhoneNumberVerificationRequest): Observable<VerificationState> {
        return firebaseAuthenticator.verifyPhoneNumber(request)
            .flatMap { verificationState ->
                if (verificationState is VerificationState.CodeSent) {
                    registrationTracker.trackPhoneCodeSent(AuthProvider.FIREBASE)
                }
                // Each state is re-emitted as it is, so the tracking runs once per state without
                // altering or filtering the stream.
                Observable.just(verificationState)
            }
            .doOnError { error ->
                registrationTracker.trackPhoneCodeSendFailed(AuthProvider.FIREBASE, error)
            }
    }

    override fun signInWithSmsCode(request: SmsCodeVerificationRequest): Single<Credential> {
        return firebaseAuthenticator.createCredential(request.verificationId, request.smsCode)
            .doOnError { error -> registrationTracker.trackValidationCodeFailed(error) }
    }

    override fun signInWithCredential(credential: Credential): Completable =
        firebaseAuthenticator.signInWithCredential(credential)

    /**
     * Yields an empty string rather than null when no user is signed in, so callers must check
     * isSignedIn to tell the two apart.
     */
    override fun getUserId(): String = getCurrentUser()?.getUid() ?: ""

    override fun isSignedIn(): Boolean = getCurrentUser() != null

    override fun getCurrentUser(): CurrentUser? = firebaseAuthenticator.getCurrentUser()

    override fun signOut(): Completable = firebaseAuthenticator.signOut()
}
