package transitcard

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import android.content.ContentProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The transit SDK starts from its content provider, declared in the manifest. */
@RunWith(RobolectricTestRunner::class)
class TransitContentProviderTest {
    @Test
    fun providerFromManifestKeepsTheApplicationContext() {
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("com.elterix.transit.rta.context.TransitContentProvider") as Class<ContentProvider>
        // Created as Android does from the manifest entry (its authority comes from there).
        Robolectric.setupContentProvider(provider)
        val field = provider.getDeclaredField("applicationContext").apply { isAccessible = true }
        assertSame(RuntimeEnvironment.getApplication(), field.get(null))
    }
}
