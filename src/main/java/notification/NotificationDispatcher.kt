/*
 * Registers the channel, puts the deeplink on the intent, wraps the intent in an immutable pending
 * intent and posts the notification under the caller's id. Posting again with that id replaces the
 * notification, and cancel removes it.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts a notification that opens the given intent, carrying the push's deeplink as the
 * "deeplink" extra the launch screen reads.
 */
class NotificationDispatcher(
    private val context: Context,
    private val channelRegistry: NotificationChannelRegistry
) {
    fun send(
        id: Int,
        title: String,
        message: String,
        channelName: String,
        channelDescription: String? = null,
        intent: Intent,
        deeplink: String
    ) {
        // On Android O and later the channel must exist before posting. Register hands back the
        // name, which serves as the channel id.
        val channelId = channelRegistry.register(channelName, channelDescription)
        intent.putExtra("deeplink", deeplink)
        // The notification id also serves as the request code, so each id keeps its own pending
        // intent. FLAG_UPDATE_CURRENT replaces its deeplink extra when the notification is sent
        // again.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(com.aldenor.app.R.drawable.ic_push_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    fun cancel(id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }
}
