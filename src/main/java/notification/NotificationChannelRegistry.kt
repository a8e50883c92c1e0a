package notification

import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.featureflags2.StringIds
import app.resources2.ResourceProvider

/**
 * Creates the notification channel a notification is posted on; the channel name is its id.
 */
class NotificationChannelRegistry(
    private val resourceProvider: ResourceProvider,
    private val notificationManager: NotificationManagerCompat
) {
    fun register(channelName: String, channelDescription: String?): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannelCompat.Builder(channelName, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(channelName)
                    .setDescription(channelDescription)
                    .build()
            )
        }
        return channelName
    }

    /**
     * Creates the channels the app's notifiers post on, so they are there before the first one.
     */
    fun registerChannels() {
        listOf(StringIds.RIDE_ZONE_WARNING, StringIds.RIDES_COMPLETED, StringIds.RADAR_NOTIFICATION)
            .forEach { register(resourceProvider.getString(it), null) }
    }
}
