/*
 * Puts the phone sign-in flow behind Rx types. A verification request becomes an Observable of
 * VerificationState, an SMS code plus verification id becomes a Credential, and that credential
 * signs the user in as a Completable. Each step forwards to the injected AuthRepository and
 * rewrites known exceptions into the app's own exception types, chiefly
 * FirebaseAuthInvalidCredentialsException by its errorCode. The current user is read fresh on
 * every call, so getUserId and isSignedIn keep no cached state.
 */
package app.auth.phone

import app.auth2.AuthRepository
import app.auth3.Credential
import app.auth3.CurrentUser
import app.auth3.CustomCredential
import app.auth3.PhoneNumberVerificationRequest
import app.auth3.VerificationState
import app.auth3.SmsCodeVerificationRequest
import app.auth3.VerifiedCredential
import app.idling.IdleType
import app.idling.IdlingResourceManager
import com.aldenor.firebaseauth.exception.FirebaseAuthInvalidCredentialsException
import com.aldenor.firebaseauth.exception.FirebaseTooManyRequestsException
import com.aldenor.app.authentication.exception.ExpiredSmsCodeException
import com.aldenor.app.authentication.exception.InvalidPhoneNumberException
import com.aldenor.app.authentication.exception.InvalidSmsCodeException
import com.aldenor.app.authentication.exception.TooManyRequestException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Class with [FirebaseAuth] magic and additional logic to convert into rx
 **/

class PhoneAuthRepository(
    private val firebaseAuthWrapper: AuthRepository,
    private val idlingResourceManager: IdlingResourceManager
) : app.auth3.AuthRepository {

    /**
     * @return null if user is not logged in
     **/
    override fun getCurrentUser(): CurrentUser? {
        // A new wrapper is built on each call, and a null from the wrapped repository passes
        // through as null.
        return firebaseAuthWrapper.getCurrentUser()?.let { FirebaseCredentialWrapper(it) }
    }

    /**
     * The three checks below match only FirebaseAuthInvalidCredentialsException; any other type
     * returns false, and an unknown errorCode makes the callers re-emit the original throwable.
     */
    private fun isInvalidPhoneNumberError(throwable: Throwable): Boolean {
        return throwable is FirebaseAuthInvalidCredentialsException &&
                throwable.errorCode == ERROR_INVALID_PHONE_NUMBER
    }

    private fun isSessionExpiredError(throwable: Throwable): Boolean {
        return throwable is FirebaseAuthInvalidCredentialsException &&
                throwable.errorCode == ERROR_SESSION_EXPIRED
    }

    private fun isInvalidCodeError(throwable: Throwable): Boolean {
        return throwable is FirebaseAuthInvalidCredentialsException &&
                throwable.errorCode == ERROR_INVALID_VERIFICATION_CODE
    }

    /**
     * Sign in [FirebaseUser] using credential
     **/
    override fun signInWithCredential(credential: Credential): Completable {
        // Only a VerifiedCredential gets error mapping, and a CustomCredential's errors reach the
        // caller unchanged. Any other credential type throws IllegalArgumentException at call
        // time, before any Completable exists, not as a Completable error.
        return when (credential) {
            is VerifiedCredential ->
                firebaseAuthWrapper
                    .signIn(credential)
                    .onErrorResumeNext { throwable ->
                        Completable.error(
                            when {
                                // The invalid code is checked before session expiry, and both new
                                // exceptions keep the original throwable as their cause.
                                isInvalidCodeError(throwable) -> InvalidSmsCodeException(throwable)
                                isSessionExpiredError(throwable) -> ExpiredSmsCodeException(throwable)
                                else -> throwable
                            }
                        )
                    }

            is CustomCredential -> firebaseAuthWrapper.signInWithCustomToken(credential.token)

            else -> throw IllegalArgumentException("Credential must either be FirebaseCredential or CustomCredential")
        }
    }


    /**
     * fromAction defers signing out until subscription, so nothing happens if the Completable is
     * never subscribed.
     */
    override fun signOut(): Completable = Completable.fromAction { firebaseAuthWrapper.signOut() }


    //This method is complicated. DO NOT refactor unless you understand Firebase phone login
    /**
     * Create flow for verifying phone number
     **/
    fun verifyPhoneNumber(
            request: PhoneNumberVerificationRequest
    ): Observable<VerificationState> =


        firebaseAuthWrapper.verifyPhoneNumber(
            request.phoneNumber,
            request.timeout,
            TimeUnit.SECONDS,
            request.forceResendingToken
        )
            .doOnNext {
                // The idle signal is sent on every emitted state, not only the first, and again
                // when the flow fails.
                idlingResourceManager.onIdle(IdleType.PhoneVerifyFinished)
            }
            .onErrorResumeNext { throwable: Throwable ->
                idlingResourceManager.onIdle(IdleType.PhoneVerifyFinished)
                // An invalid number becomes InvalidPhoneNumberException with no cause, and too
                // many requests becomes TooManyRequestException that keeps the cause; anything
                // else is re-emitted as is.
                Observable.error(
                    when {
                        isInvalidPhoneNumberError(throwable) -> InvalidPhoneNumberException()
                        throwable is FirebaseTooManyRequestsException -> TooManyRequestException(
                            throwable
                        )
                        else -> throwable
                    }
                )
            }


    /**
     * Return credential for future signing
     **/
    fun createCredential(verificationId: String, smsCode: String): Single<Credential> =
        Single.fromCallable<Credential> { firebaseAuthWrapper.getPhoneCredential(verificationId, smsCode) }

    override fun requestPhoneVerification(request: PhoneNumberVerificationRequest): Observable<VerificationState> =
        verifyPhoneNumber(request)

    /**
     * This only builds the credential and does not sign in. fromCallable runs getPhoneCredential
     * on subscription, so a thrown exception becomes the Single's error; the result must still be
     * passed to signInWithCredential.
     */
    override fun signInWithSmsCode(request: SmsCodeVerificationRequest): Single<Credential> =
        createCredential(request.verificationId, request.smsCode)

    override fun getUserId(): String? = getCurrentUser()?.getUid()

    override fun isSignedIn(): Boolean = getCurrentUser() != null

    companion object {
        /**
         * Each constant is compared exactly against
         * FirebaseAuthInvalidCredentialsException.errorCode.
         */
        private const val ERROR_INVALID_PHONE_NUMBER = "ERROR_INVALID_PHONE_NUMBER"
        private const val ERROR_SESSION_EXPIRED = "ERROR_SESSION_EXPIRED"
        private const val ERROR_INVALID_VERIFICATION_CODE = "ERROR_INVALID_VERIFICATION_CODE"
    }
}
