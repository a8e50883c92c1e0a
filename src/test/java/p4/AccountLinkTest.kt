package p4

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.aldenor.accountandsettings.presentation.AccountAndSettingsActivity
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import org.junit.After
import org.junit.AfterClass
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

/** The map's e-mail verified link opens the account screen (the map graph's accountActivity) with its snackbar flag. */
@RunWith(RobolectricTestRunner::class)
class AccountLinkTest {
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
    @Config(application = TierApplication::class)
    fun theEmailVerifiedLinkOpensTheAccountScreen() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/email-verification-successful"))
        val map = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(map.get())
        val account = generateSequence { shadow.nextStartedActivity }
            .firstOrNull { it.component?.className == AccountAndSettingsActivity::class.java.name }
        assertNotNull(account)
        assertTrue(account!!.getBooleanExtra("showSuccessfulVerificationSnackbar", false))
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main
    }
}
