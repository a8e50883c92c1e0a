package app.auth3

import io.reactivex.b
import io.reactivex.b0
import io.reactivex.s_2

/**
 * Phone sign-in runs in order: request verification, exchange the SMS code for a credential, then
 * sign in with it.
 */
interface AuthRepository {

    fun requestPhoneVerification(
        request: PhoneNumberVerificationRequest
    ): s_2<VerificationState>

    fun signInWithSmsCode(request: SmsCodeVerificationRequest): b0<Credential>

    fun signInWithCredential(credential: Credential): b

    fun getUserId(): String?

    fun isSignedIn(): Boolean

    fun getCurrentUser(): CurrentUser?

    fun signOut(): b
}
