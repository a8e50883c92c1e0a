package alerts

import com.aldenor.app.service.MessageRouter
import com.google.firebase.messaging.RemoteMessage
import notification.PushHandler

/**
 * Routes a push to the notifier whose event type matches the message's "type" value; a push of
 * any other type is dropped.
 */
class CompositeAlertSender(
    rideZoneWarningNotifier: PushHandler,
    riderRidesCompletedNotifier: PushHandler,
    radarVehicleFoundNotifier: PushHandler,
    radarExpiredNotifier: PushHandler,
) : MessageRouter {

    private val handlers = listOf(
        rideZoneWarningNotifier,
        riderRidesCompletedNotifier,
        radarVehicleFoundNotifier,
        radarExpiredNotifier
    )

    override fun routeMessage(message: RemoteMessage) {
        val type = message.data["type"] ?: return
        handlers.firstOrNull { it.getEventType().value == type }?.onMessageReceived(message)
    }
}
