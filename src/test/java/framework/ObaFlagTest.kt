/*
 * Starts the full Koin graph against a local PlatformServer, then toggles the
 * rentable_oba_vehicles flag and its map_banner payload in the bound preferences. ObaContract's
 * isEnabled and isVisible are checked after each step.
 */
package framework

import app.di13.KoinStarter
import app.result.SharedPreferencesManager
import featureflags.FeatureFlagRepository.Companion.PREFIX
import flags.ObaContract
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.platform.PlatformServer

/** The rentable OBA vehicles flag, read through the contract KoinStarter binds. */
@RunWith(RobolectricTestRunner::class)
class ObaFlagTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun obaIsOffUntilItsFlagAndTheMapBannerKeyAreOn() {
        val koin = GlobalContext.get()
        val prefs = koin.get<SharedPreferencesManager>()
        // ObaContract is resolved again for each check. The payload is the string "true", not a
        // boolean, and isVisible stays false while only the flag is on.
        assertFalse(koin.get<ObaContract>().isEnabled)
        prefs.putBoolean(PREFIX + "rentable_oba_vehicles", true)
        assertTrue(koin.get<ObaContract>().isEnabled)
        assertFalse(koin.get<ObaContract>().isVisible)
        prefs.putString(PREFIX + "rentable_oba_vehicles.map_banner", "true")
        assertTrue(koin.get<ObaContract>().isVisible)
    }
}
