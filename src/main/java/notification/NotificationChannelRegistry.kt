package notification

import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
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
}
