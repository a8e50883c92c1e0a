/*
 * Checks that EmailWithLinkGateway over SharedPrefsEmailLinkStore saves lazily: the Completable
 * from saveEmail writes nothing until subscribed. After blockingAwait, a fresh gateway on the same
 * preferences reads the address back.
 */
package onboarding

import android.content.Context
import app.email.SharedPrefsEmailLinkStore
import app.result.UStore
import com.squareup.moshi.Moshi
import email.signup.EmailWithLinkGateway
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmailLinkStoreTest {
    private val prefs = UStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("email_link", Context.MODE_PRIVATE),
        Moshi.Builder().build(),
    )

    @Test
    fun emailTheLinkWasSentToIsKeptOnceTheSaveRuns() {
        val gateway = EmailWithLinkGateway(SharedPrefsEmailLinkStore(prefs))
        val save = gateway.saveEmail("rider@example.org")
        // The save has not run yet, so the gateway still reports the empty string.
        assertEquals("", gateway.email)

        save.blockingAwait()
        // A new gateway over the same preferences shows that the value reached storage rather than
        // staying in memory.
        assertEquals("rider@example.org", EmailWithLinkGateway(SharedPrefsEmailLinkStore(prefs)).email)
    }
}
