/*
 * Follows one push end to end under the app's own application class. FcmMessagingService receives
 * a zone-warning push that carries an email-verification link, and the notification's content
 * intent is replayed into the splash screen. The splash starts the map, and the map starts the
 * account screen with the verification snackbar extra. That screen is then built to check the
 * snackbar and its menu. One PlatformServer serves the whole class, while Koin is stopped and the
 * Firebase user signed out after each test.
 */
package framework

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.accountandsettings.presentation.AccountAndSettingsActivity
import com.aldenor.app.TierApplication
import com.aldenor.app.service.FcmMessagingService
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.splash.SplashActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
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

/** A push's notification opens the launcher with its link; the map it goes on to opens the link's screen, which shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class NotificationLinkTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the class, with its URL published at once, so the property is in
            // place before the application is created for the first test.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() {
        stopKoin()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun theNotificationsLinkOpensItsScreenFromTheMap() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        val push = Bundle().apply {
            putString("type", "RIDE__ZONE_WARNING"); putString("gcm.n.e", "1")
            putString("gcm.n.title", "Leaving the zone"); putString("gcm.n.body", "Turn back")
            putString("deeplink", "https://aldenor.app/email-verification-successful")
        }
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

        // The saved intent inside the notification's PendingIntent is what a tap would deliver, so
        // the splash screen is launched with it directly.
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val toMap = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, toMap.component?.className)

        val map = Robolectric.buildActivity(MapActivity::class.java, toMap).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The map may start other activities first. The sequence drains the started-activity queue
        // until the account screen's intent turns up, or gives null once the queue runs dry.
        val account = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AccountAndSettingsActivity::class.java.name }
        assertNotNull(account)
        assertTrue(account!!.getBooleanExtra("showSuccessfulVerificationSnackbar", false))

        // The account screen it opens shows the verification snackbar over its menu.
        val screen = Robolectric.buildActivity(AccountAndSettingsActivity::class.java, account).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val snackbar = screen.get().findViewById<TextView>(R.id.snackbar_text)
        assertEquals(app.getString(R.string.account_verification_successful), snackbar.text.toString())
        assertTrue(screen.get().findViewById<RecyclerView>(R.id.list).adapter!!.itemCount > 0)
        // Both activities are torn down before the test ends, so their work does not carry into
        // later tests in the same JVM.
        screen.pause().stop().destroy()
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main
    }
}
