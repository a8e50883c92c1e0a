/*
 * Checks that the map's driver-license deep link starts the licence status screen and that its
 * retry shows the privacy consent. A PlatformServer is started once for the class, and its URL is
 * published as a system property under `PlatformServer.BASE_URL_PROPERTY`. The test opens the map
 * with the link, takes the licence activity's intent from the started intents and closes the map.
 * It then builds the licence screen from that intent and taps retry. `stopKoin` after each test
 * ends the Koin context the application started.
 */
package verification

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.driverslicense.DriversLicenseActivity
import com.aldenor.app.ui.driverslicense.DriversLicensePrivacyFragment
import com.aldenor.app.ui.map.MapActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

/** The map's driver-license link opens the licence status screen (the app's own Koin), whose retry asks for privacy consent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class DriversLicenseLinkTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The property is set before any test runs, so every activity of the class sees the
            // same server URL.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Without this, the next test's application would find Koin still running.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theDriverLicenseLinkOpensTheStatusScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The link travels as the intent's data URI to the map activity.
        val link = Intent(app, MapActivity::class.java).setData(Uri.parse("https://aldenor.app/driver-license"))
        val map = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Started intents are consumed one by one until the licence screen's intent turns up.
        // `firstOrNull` gives null, failing the next assertion, if it never does.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == DriversLicenseActivity::class.java.name }
        assertNotNull(opened)
        // Taking the map through pause, stop and destroy queues its disposal work, which the idle
        // on the next line then runs.
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main

        // Reusing the intent the map started gives the licence screen whatever extras the map put
        // on it.
        val licence = Robolectric.buildActivity(DriversLicenseActivity::class.java, opened).setup().get()
        licence.findViewById<View>(R.id.retryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the retry tap and an idle, the accept button must be visible and a privacy
        // fragment must be attached.
        assertEquals(View.VISIBLE, licence.findViewById<View>(R.id.acceptButton).visibility)
        assertTrue(licence.supportFragmentManager.fragments.any { it is DriversLicensePrivacyFragment })
    }
}
