/*
 * Robolectric tests check that a push handed to FcmMessagingService becomes one system
 * notification only when it is a complete ride zone warning. Before each test, Koin starts with
 * pushModule and a module whose MessageRouter factory wraps a RideZoneWarningNotifier and three
 * ShowingHandler instances in a CompositeAlertSender. Koin stops after each test, so every test
 * gets a new container. Each test builds the service with Robolectric, feeds it messages made by
 * push, and reads the shadow NotificationManager.
 */
package framework

import alerts.CompositeAlertSender
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import app.resources2.ResourceProvider
import com.aldenor.app.service.FcmMessagingService
import com.aldenor.app.service.MessageRouter
import com.google.firebase.messaging.RemoteMessage
import notification.NotificationDispatcher
import notification.PushEventType
import notification.PushHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import push.notifications.RideZoneWarningNotifier
import push.pushModule
import com.aldenor.app.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Test handler: shows the pushed title through the app's dispatcher, as the notifiers do. */
    private class ShowingHandler(
        private val type: PushEventType,
        private val context: Context,
        private val dispatcher: NotificationDispatcher
    ) : PushHandler {
        override fun getEventType() = type
        override fun onMessageReceived(message: RemoteMessage) {
            // getValue throws NoSuchElementException when the data has no "title" key. The
            // notification id is the type's ordinal, so each type always reuses one id.
            dispatcher.send(
                id = type.ordinal, title = message.data.getValue("title"), message = "body",
                channelName = "channel", intent = Intent(context, Activity::class.java), deeplink = "app://inbox"
            )
        }
    }

    @Before
    fun start() {
        // Koin holds one global context, and starting it again before stopKoin has run throws, so
        // start() and stop() must stay paired.
        startKoin {
            androidContext(app)
            modules(pushModule, module {
                single { ResourceProvider(get()) }
                factory<MessageRouter> {
                    // There is one handler per PushEventType value, in declaration order, so index
                    // n is the handler for the value with ordinal n. Index 5 needs at least six
                    // values, or the factory throws IndexOutOfBoundsException when MessageRouter
                    // is resolved.
                    val handlers = PushEventType.values().map { ShowingHandler(it, get(), get()) }
                    CompositeAlertSender(RideZoneWarningNotifier(get(), get(), get()), handlers[2], handlers[4], handlers[5])
                }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Each pair becomes one string extra of the bundle, and a repeated key keeps its last value.
     */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        data.forEach { (k, v) -> putString(k, v) }
    })

    @Test
    fun pushOfAKnownTypeIsShownAsNotification() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // With "gcm.n.e" set to "1", the gcm.n.* keys are read as the notification part of the
        // message rather than as plain data.
        service.onMessageReceived(push("type" to "RIDE__ZONE_WARNING", "gcm.n.e" to "1", "gcm.n.title" to "Leaving the zone", "gcm.n.body" to "Turn back"))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Leaving the zone", shown[0].extras.getString(Notification.EXTRA_TITLE))
        // contentIntent is a PendingIntent, and its shadow's savedIntent is the Intent it wraps,
        // so this checks which activity a tap opens.
        val opens = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component?.className)
    }

    @Test
    fun pushOfUnknownOrMissingTypeShowsNothing() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // Three messages are sent: an unknown type, no type, and a known type whose notification
        // has no body. A notification from any of them fails the single check below.
        service.onMessageReceived(push("type" to "SOMETHING_ELSE", "title" to "x"))
        service.onMessageReceived(push("title" to "x"))
        service.onMessageReceived(push("type" to "RIDE__ZONE_WARNING", "gcm.n.e" to "1", "gcm.n.title" to "no body"))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
