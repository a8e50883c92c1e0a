/*
 * Follows a deep link from the map to the battery swap onboarding, using the full TierApplication
 * with a PlatformServer started once for the class. The map is launched with the link's intent,
 * and the intents it starts are drained to find the one aimed at the onboarding. That intent is
 * then launched by the test, since Robolectric records started activities without running them.
 * Finally the map is torn down and the looper drained, so its queued disposal work runs inside
 * this test.
 */
package helpandsafety

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingActivity
import com.aldenor.app.ui.map.MapActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The map's swap-how-to link opens the battery swap onboarding on its how-to pages (the app's own Koin). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class SwapHowToLinkTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The base URL property is set before any activity starts, so the app's graph is built
            // against this server.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theSwapHowToLinkOpensTheOnboardingOnItsPages() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the map starts, so it runs as it does for a rider who has already allowed
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(app, MapActivity::class.java).setData(Uri.parse("https://aldenor.app/swap-how-to"))
        val map = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence stops at the first null, so this reads started intents in order and
        // skips others until one targets the onboarding; the result is null if none does.
        val howTo = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == SwapOnboardingActivity::class.java.name }
        assertNotNull(howTo)

        // Launched with the very intent the map produced, so whatever data or extras the link
        // carried reach the onboarding.
        val onboarding = Robolectric.buildActivity(SwapOnboardingActivity::class.java, howTo).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.swap_onboarding_find_host_title),
            onboarding.findViewById<TextView>(R.id.swap_onboarding_title).text.toString())
        // Walks the map through pause, stop and destroy.
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main
    }
}
