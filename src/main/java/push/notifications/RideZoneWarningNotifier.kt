/*
 * Turns RIDE_ZONE_WARNING push messages into a local notification. It reads the title, the body
 * and an optional deeplink. Only when both title and body are present does it send them with fixed
 * id 2001 on the ride-zone-warning channel, with NotificationIcons.DEFAULT as the channel
 * description and a splash-screen intent. A message missing either field is dropped silently.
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

class RideZoneWarningNotifier(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val notificationDispatcher: NotificationDispatcher
) : PushHandler {

    private val type = PushEventType.RIDE_ZONE_WARNING

    override fun getEventType(): PushEventType {
        return type
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title
        val body = message.notification?.body
        // An absent deeplink key becomes an empty string.
        val deeplink = message.data["deeplink"] ?: ""
        val id = 2001
        if (title != null && body != null) {
            notificationDispatcher.send(
                id = id,
                title = title,
                message = body,
                channelName = resourceProvider.getString(StringIds.RIDE_ZONE_WARNING),
                channelDescription = NotificationIcons.DEFAULT,
                intent = Intent(context, SplashActivity::class.java),
                deeplink = deeplink
            )
        }
    }
}
