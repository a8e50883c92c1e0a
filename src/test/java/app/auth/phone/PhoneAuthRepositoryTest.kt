/*
 * Checks PhoneAuthRepository in two setups: over the Firebase-backed repository under Robolectric,
 * and over a stub whose calls fail. The first two tests run a full phone sign-in and a
 * custom-token sign-in. The last two check that a wrong SMS code and an offline token refresh come
 * out as the app's own exceptions.
 */
package app.auth.phone

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.auth2.AuthRepository
import app.auth2.AuthUser
import app.auth2.FirebaseAuthRepository
import app.auth3.CustomCredential
import app.auth3.PhoneNumberVerificationRequest
import app.auth3.VerificationState
import app.auth3.VerifiedCredential
import app.idling.IdlingResourceManager
import applifecycle.TopActivityProvider
import com.aldenor.app.authentication.exception.InvalidSmsCodeException
import com.aldenor.firebaseauth.exception.FirebaseAuthInvalidCredentialsException
import com.aldenor.firebaseauth.exception.FirebaseNetworkException
import com.aldenor.shell.authentication.ForceResendingToken
import com.aldenor.shell.network.api.dto.NetworkError
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhoneAuthRepositoryTest {
    private val activities = TopActivityProvider()
    private val auth = PhoneAuthRepository(FirebaseAuthRepository(activities), IdlingResourceManager())

    /**
     * FirebaseAuth.getInstance() is shared across tests, so signing out keeps one test's user from
     * being current in the next.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun phoneSignInKeepsTheTokenUntilReloadRefreshesIt() {
        // Registering the provider on the application and then starting an activity gives it a top
        // activity before verifyPhoneNumber runs.
        activities.register(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(Activity::class.java).setup()

        // The first verification state must be CodeSent, or the cast below fails the test. Its
        // verification id and the code then make the credential.
        val sent = auth.verifyPhoneNumber(PhoneNumberVerificationRequest("+4915112345678", null)).blockingFirst()
        val verificationId = (sent as VerificationState.CodeSent).verificationId
        val credential = auth.createCredential(verificationId, "123456").blockingGet()
        auth.signInWithCredential(credential).blockingAwait()

        val user = auth.getCurrentUser()!!
        val token = user.getIdToken().blockingGet()
        // Two reads without a reload must give the same token, and the reload below must produce a
        // different one.
        assertEquals(token, user.getIdToken().blockingGet())
        user.reload().blockingAwait()
        assertNotEquals(token, user.getIdToken().blockingGet())

        auth.signOut().blockingAwait()
        assertNull(auth.getCurrentUser())
    }

    @Test
    fun customTokenSignsIn() {
        auth.signInWithCredential(CustomCredential("platform-token")).blockingAwait()

        // The signed-in user's uid is expected to equal the custom token string itself.
        assertEquals("platform-token", auth.getCurrentUser()!!.getUid())
    }

    /**
     * A repository whose sign-in, verification and token calls fail with the given error. The
     * credential factories return empty credentials and signOut does nothing. Its user has a fixed
     * id, and only getIdToken fails.
     */
    private fun failingWith(error: Throwable) = object : AuthRepository {
        override fun verifyPhoneNumber(phoneNumber: String, timeout: Long, timeoutUnit: TimeUnit, forceResendingToken: ForceResendingToken?) =
            Observable.error<VerificationState>(error)
        override fun getPhoneCredential(verificationId: String, smsCode: String) = object : VerifiedCredential {}
        override fun getEmailLinkCredential(email: String, emailLink: String) = object : VerifiedCredential {}
        override fun getGoogleCredential(idToken: String?, accessToken: String?) = object : VerifiedCredential {}
        override fun signInWithCustomToken(token: String) = Completable.error(error)
        override fun signIn(credential: VerifiedCredential) = Completable.error(error)
        override fun signOut() {}
        override fun getCurrentUser(): AuthUser = object : AuthUser {
            override fun getIdToken(forceRefresh: Boolean) = Single.error<String>(error)
            override val id = "rider"
        }
    }

    @Test
    fun aWrongSmsCodeBecomesInvalidSmsCode() {
        // Carries the verification-code error code that the repository is expected to map to
        // InvalidSmsCodeException.
        val wrongCode = FirebaseAuthInvalidCredentialsException(Exception(), "ERROR_INVALID_VERIFICATION_CODE", null)
        val repository = PhoneAuthRepository(failingWith(wrongCode), IdlingResourceManager())

        // blockingGet on the Completable returns its error instead of throwing, so error holds
        // what sign-in failed with.
        val error = repository.signInWithCredential(repository.createCredential("id", "000000").blockingGet()).blockingGet()

        assertTrue(error is InvalidSmsCodeException)
    }

    @Test
    fun aTokenRefreshWithoutNetworkIsAConnectionError() {
        val offline = FirebaseNetworkException(Exception(), "offline")
        // The repository's user wraps the stub user, whose getIdToken fails with the offline
        // error.
        val user = PhoneAuthRepository(failingWith(offline), IdlingResourceManager()).getCurrentUser()!!

        val error = user.reload().blockingGet()

        assertTrue(error is NetworkError.Connection)
    }
}
