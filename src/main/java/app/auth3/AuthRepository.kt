/*
 * Declares the phone sign-in contract: requestPhoneVerification streams VerificationState values,
 * signInWithSmsCode turns a code into a Credential, and signInWithCredential completes sign-in.
 */
package app.auth3

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable

interface AuthRepository {

    fun requestPhoneVerification(
        request: PhoneNumberVerificationRequest
    ): Observable<VerificationState>

    fun signInWithSmsCode(request: SmsCodeVerificationRequest): Single<Credential>

    fun signInWithCredential(credential: Credential): Completable

    fun getUserId(): String?

    fun isSignedIn(): Boolean

    fun getCurrentUser(): CurrentUser?

    fun signOut(): Completable
}
