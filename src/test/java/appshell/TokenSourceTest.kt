/*
 * Checks that the TokenSource built by authModule and appModule follows FirebaseAuth's signed-in
 * user. It answers empty while nobody is signed in, gives the current user's ID token after a
 * sign-in, and answers empty again after sign-out.
 */
package appshell

import auth.authModule
import com.google.firebase.auth.FirebaseAuth
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The platform calls take their token from the TokenSource the app module binds, over the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class TokenSourceTest {
    /**
     * Signs out and stops Koin so the next test starts with no user and no running Koin.
     */
    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    /**
     * A proxy for interface T that answers Unit to every call.
     */
    private inline fun <reified T> silent(): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> Unit } as T

    @Test
    fun tokenIsTheSignedInUsersIdTokenAndNoneWhenSignedOut() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The phone sign-in's AuthRepository takes the sign-up tracker (onboardingModule's) with its two sinks.
            modules(authModule, app.di4.appModule, org.koin.dsl.module {
                // SignupAnalyticsTracker receives two such proxies, which take every call and
                // record nothing.
                single { app.analytics.SignupAnalyticsTracker(silent(), silent()) }
            })
        }.koin
        val tokens = koin.get<TokenSource>()
        // With no Firebase user, getToken completes empty and blockingGet returns null.
        assertNull(tokens.getToken().blockingGet())

        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        // After the custom-token sign-in, the source has a token to give.
        val token = tokens.getToken().blockingGet()
        assertNotNull(token)
        // That token is the current user's ID token, read with forceRefresh set to false.
        assertEquals(FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token, token)

        FirebaseAuth.getInstance().signOut()
        // Signing out makes the source answer empty again.
        assertNull(tokens.getToken().blockingGet())
    }
}
