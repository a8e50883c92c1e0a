/*
 * Declares the authentication operations the app relies on. Phone verification is an Observable of
 * VerificationState. VerifiedCredential values are built synchronously from phone, email-link or
 * Google input. Sign-in, sign-out and current-user lookup round it out. Credentials from the get
 * methods are what signIn takes.
 */
package app.auth2

import app.auth3.VerificationState
import app.auth3.VerifiedCredential
import com.aldenor.shell.authentication.ForceResendingToken
import io.reactivex.Observable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

interface AuthRepository {

    fun verifyPhoneNumber(
        phoneNumber: String,
        timeout: Long,
        timeoutUnit: TimeUnit,
        forceResendingToken: ForceResendingToken?
    ): Observable<VerificationState>


    fun getPhoneCredential(
        verificationId: String,
        smsCode: String
    ): VerifiedCredential

    fun getEmailLinkCredential(
        email: String,
        emailLink: String
    ): VerifiedCredential

    fun getGoogleCredential(
        idToken: String?,
        accessToken: String?
    ): VerifiedCredential

    fun signInWithCustomToken(
        token: String
    ): Completable

    fun signIn(
        credential: VerifiedCredential
    ): Completable

    fun signOut()

    fun getCurrentUser(): AuthUser?
}
