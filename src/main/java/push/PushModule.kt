/*
 * Binds push handling: one handler for the app's lifetime, and a new channel registry and
 * dispatcher per request, with the dispatcher getting its registry from this module.
 */
package push

import androidx.core.app.NotificationManagerCompat
import com.aldenor.app.service.BrazePushNotificationHandler
import com.aldenor.app.service.PushNotificationHandler
import notification.NotificationChannelRegistry
import notification.NotificationDispatcher
import org.koin.dsl.module

val pushModule = module {
    single<PushNotificationHandler> { BrazePushNotificationHandler() }
    // NotificationManagerCompat is built from the Context that Koin resolves.
    factory { NotificationChannelRegistry(resourceProvider = get(), notificationManager = NotificationManagerCompat.from(get())) }
    factory { NotificationDispatcher(context = get(), channelRegistry = get()) }
}
