/*
 * Handles RADAR_VEHICLE_FOUND push messages. When the message has both a notification title and a
 * body, it records the radar status as "found", raises the radar-vehicle flag on
 * DeepLinkRepository and sends a notification with fixed id 4001 on the radar channel, with an
 * intent for the splash screen. The radar is stopped in every case.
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
import deeplink.DeepLinkRepository

class RadarVehicleFoundNotifier(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val notificationDispatcher: NotificationDispatcher,
    private val deepLinkRepository: DeepLinkRepository,
    private val configStore: ConfigStore,
    private val radarUseCase: RadarUseCase
) : PushHandler {

    private val type = PushEventType.RADAR_VEHICLE_FOUND

    override fun getEventType(): PushEventType {
        return type
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title
        val body = message.notification?.body
        val deeplink = message.data["deeplink"] ?: ""
        val id = 4001
        if (title != null && body != null) {
            configStore.trackRadarStatus("found")
            // The flag is set before the notification goes out and only when one is sent; nothing
            // in this class clears it.
            deepLinkRepository.radarVehicleDeepLink = true
            notificationDispatcher.send(
                id = id,
                title = title,
                message = body,
                channelName = resourceProvider.getString(StringIds.RADAR_NOTIFICATION),
                intent = Intent(context, SplashActivity::class.java),
                deeplink = deeplink,
            )
        }
        // This runs even when title or body is missing, so every message of this type stops the
        // radar.
        radarUseCase.stopRadar().subscribe()
    }
}
