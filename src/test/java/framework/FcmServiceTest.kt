/*
 * Starts the app's real Koin graph through KoinStarter against a local PlatformServer, then calls
 * FcmMessagingService directly. A push bundle must become a shown notification, and a new token
 * must reach the server and be stored. Koin is stopped first in case an earlier test left it
 * running, because starting it a second time throws. It is stopped again after the test, together
 * with the server.
 */
package framework

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import app.customer.CustomerUseCase
import app.di13.KoinStarter
import app.result.SharedPreferencesManager
import com.aldenor.app.service.FcmMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer
import java.lang.reflect.Proxy

/** FcmMessagingService as KoinStarter joins it: a radar push is shown, a new token reaches the platform. */
@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()

    @Before
    fun start() {
        // The base URL property is set before KoinStarter.start, so anything built during start
        // can already read it.
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(app)
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun radarPushIsShownAndNewTokenIsSentOnce() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // The bundle has the shape of an FCM notification message, with its title and body under
        // gcm.n keys and a type of RADAR_EXPIRED.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "RADAR_EXPIRED"); putString("gcm.n.e", "1")
            putString("gcm.n.title", "Radar ended"); putString("gcm.n.body", "No vehicle nearby")
        }))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Radar ended", shown.single().extras.getString(Notification.EXTRA_TITLE))

        // A signed-in rider's token goes to the platform and is kept as the last one sent.
        val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerUseCase::class.java)) { _, m, _ ->
            if (m.name == "isAuthenticated") true else null
        } as CustomerUseCase
        // The proxy above answers true to isAuthenticated and null to every other method. Loading
        // it with allowOverride replaces the CustomerUseCase binding, so the token upload sees a
        // signed-in rider.
        GlobalContext.get().loadModules(listOf(module { single { signedIn } }), allowOverride = true)
        service.onNewToken("fcm-token-1")
        val prefs = GlobalContext.get().get<SharedPreferencesManager>()
        // The upload may complete asynchronously. The loop idles the main looper and sleeps 100 ms
        // while no token is stored, which gives it about 5 seconds before the assertions.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (prefs.getString("lastSentFcmToken") == null) Thread.sleep(100)
        }
        assertEquals("fcm-token-1", prefs.getString("lastSentFcmToken"))
        // The server holds exactly one token, so onNewToken sent it once.
        assertEquals(listOf("fcm-token-1"), server.communication.pushTokens)
    }
}
