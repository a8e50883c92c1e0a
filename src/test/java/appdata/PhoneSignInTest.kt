/*
 * Runs phone sign-in through the AuthRepository that authModule binds, with test bindings added in
 * a second module. Tracker, AnalyticsTracker and EventTracker are dynamic proxies, and the Tracker
 * proxy records the third argument of each track call. The test registers a resumed Activity,
 * requests a code, and checks the CodeSent state and the one tracked event. It then turns the
 * verification id and code into a credential and signs in through FirebaseAuth. After the test,
 * Firebase is signed out and the global Koin context is stopped.
 */
package appdata

import android.app.Activity
import app.analytics.SignupAnalyticsTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.auth3.AuthRepository
import app.auth3.PhoneNumberVerificationRequest
import app.auth3.SmsCodeVerificationRequest
import app.auth3.VerificationState
import app.idling.IdlingResourceManager
import app.idling.NoOpIdlingResourceManager
import applifecycle.TopActivityProvider
import auth.authModule
import com.google.firebase.auth.FirebaseAuth
import java.lang.reflect.Proxy
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Phone sign-in through the AuthRepository authModule binds: the code request is tracked, the code signs the rider in. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    /**
     * Event names the Tracker proxy records, in call order.
     */
    private val tracked = mutableListOf<String>()

    /**
     * The reified T supplies the interface class for the proxy. Every method call on the proxy
     * goes to answer with the method name and raw arguments, and answer's result is returned to
     * the caller.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @After
    fun stop() {
        // Signs out first so the user signed in by this test does not carry into the next one,
        // then stops Koin so the next startKoin can begin.
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    @Test
    fun aRequestedCodeIsTrackedAndSignsTheRiderIn() {
        val koin = startKoin {
            modules(authModule, module {
                single { NoOpIdlingResourceManager() } bind IdlingResourceManager::class
                // Records only calls named "track", and only their third argument (index 2). All
                // other Tracker methods do nothing.
                single<Tracker> { proxy { name, args -> if (name == "track") tracked.add(args!![2] as String); Unit } }
                single<AnalyticsTracker> { proxy { _, _ -> Unit } }
                single<EventTracker> { proxy { _, _ -> Unit } }
                // Both constructor arguments are resolved by type from the bindings in this
                // module.
                single { SignupAnalyticsTracker(get(), get()) }
            })
        }.koin
        // A fully set-up Activity is reported as resumed, so TopActivityProvider has a current
        // activity when the verification request runs.
        koin.get<TopActivityProvider>().onActivityResumed(Robolectric.buildActivity(Activity::class.java).setup().get())
        val auth = koin.get<AuthRepository>()

        // blockingFirst waits only for the first emitted state, which the next line requires to be
        // CodeSent.
        val sent = auth.requestPhoneVerification(PhoneNumberVerificationRequest("+491511234567", null)).blockingFirst()
        assertTrue(sent is VerificationState.CodeSent)
        assertEquals(listOf("Phone Number - Validation Code Sent Succeeded"), tracked)

        // The verification id from CodeSent plus the number and code produce a credential.
        // flatMapCompletable hands that credential to signInWithCredential, and blockingAwait
        // waits for sign-in to finish.
        auth.signInWithSmsCode(SmsCodeVerificationRequest((sent as VerificationState.CodeSent).verificationId, "+491511234567", "123456"))
            .flatMapCompletable(auth::signInWithCredential).blockingAwait()
        assertTrue(auth.isSignedIn())
        // The repository's user id must equal the uid of Firebase's current user.
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, auth.getUserId())
    }
}
