/*
 * Overrides AppVersionInfo in the running Koin graph so that an update is both required and
 * forced. It launches SplashActivity and expects UpdateAppFragment as the nav host's primary
 * fragment. Tapping its update button must start a VIEW intent for the app's store details URI and
 * finish the splash. The real AppVersionInfo is fetched first and wrapped by delegation, so only
 * the two checks change.
 */
package onboarding

import android.content.Intent
import android.os.Looper
import appversion.AppVersionInfo
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.app.ui.update.UpdateAppFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** A forced update sends the launcher's splash to the update screen, whose Update button opens the store page and closes the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ForceUpdateScreenTest {

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aForcedUpdateOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        // Fetched before the override is loaded, so the wrapper delegates to the real instance
        // rather than to itself.
        val real = GlobalContext.get().get<AppVersionInfo>()
        loadKoinModules(module {
            // factory, so each lookup builds a new wrapper around the same real instance.
            factory<AppVersionInfo> {
                // Kotlin interface delegation forwards every member not overridden here to real.
                object : AppVersionInfo by real {
                    override fun isUpdateRequired() = true
                    override fun isForced() = true
                }
            }
        })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = splash.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primary navigation fragment is its current destination; the cast fails
        // for any other fragment.
        val update = host.childFragmentManager.primaryNavigationFragment as UpdateAppFragment
        // The splash stays open while the update screen is showing.
        assertTrue(!splash.isFinishing)

        update.requireView().findViewById<android.view.View>(R.id.update_button).callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Read from the application's shadow queue; nextStartedActivity removes it from the queue.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.aldenor.app", store.dataString)
        assertTrue(splash.isFinishing)
    }
}
