/*
 * Handles RADAR_EXPIRED push messages. When the message has both a notification title and a body,
 * it records the radar status as "not_found" and sends a notification with fixed id 5001 on the
 * radar channel, with an intent for the splash screen and the message's deeplink. The radar is
 * stopped whether or not a notification was sent.
 */
package push.notifications

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.aldenor.app.ui.splash.SplashActivity
import app.featureflags2.StringIds
import notification.NotificationDispatcher
import notification.PushEventType
import notification.PushHandler
import app.resources2.ResourceProvider
import app.radar.ConfigStore
import usecase.RadarUseCase

class RadarExpiredNotifier(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val notificationDispatcher: NotificationDispatcher,
    private val radarUseCase: RadarUseCase,
    private val configStore: ConfigStore
) : PushHandler {

    private val type = PushEventType.RADAR_EXPIRED

    override fun getEventType(): PushEventType {
        return type
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title
        val body = message.notification?.body
        // A missing deeplink key is passed on as an empty string, not null.
        val deeplink = message.data["deeplink"] ?: ""
        val id = 5001
        if (title != null && body != null) {
            configStore.trackRadarStatus("not_found")
            notificationDispatcher.send(
                id = id,
                title = title,
                message = body,
                channelName = resourceProvider.getString(StringIds.RADAR_NOTIFICATION),
                intent = Intent(context, SplashActivity::class.java),
                deeplink = deeplink
            )
        }
        // This is outside the title/body check, so every message of this type stops the radar,
        // including one without a title or body.
        radarUseCase.stopRadar().subscribe()
    }
}
