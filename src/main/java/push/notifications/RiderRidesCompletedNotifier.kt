/*
 * Turns RIDER_RIDES_COMPLETED push messages into a local notification with fixed id 3001 on the
 * rides-completed channel, with NotificationIcons.DEFAULT as the channel description, a
 * splash-screen intent and the message's deeplink. It sends nothing unless both the notification
 * title and the body are present. Unlike the radar handlers, it has no other side effects.
 */
package push.notifications

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.aldenor.app.ui.splash.SplashActivity
import app.keys.NotificationIcons
import app.featureflags2.StringIds
import notification.NotificationDispatcher
import notification.PushEventType
import notification.PushHandler
import app.resources2.ResourceProvider

class RiderRidesCompletedNotifier(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val notificationDispatcher: NotificationDispatcher
) : PushHandler {

    private val type = PushEventType.RIDER_RIDES_COMPLETED

    override fun getEventType(): PushEventType {
        return type
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title
        val body = message.notification?.body
        // An absent deeplink key is passed on as an empty string.
        val deeplink = message.data["deeplink"] ?: ""
        val id = 3001
        if (title != null && body != null) {
            notificationDispatcher.send(
                id = id,
                title = title,
                message = body,
                channelName = resourceProvider.getString(StringIds.RIDES_COMPLETED),
                channelDescription = NotificationIcons.DEFAULT,
                intent = Intent(context, SplashActivity::class.java),
                deeplink = deeplink
            )
        }
    }
}
