/*
 * Handles one push event type's incoming Firebase messages.
 */
package notification

import com.google.firebase.messaging.RemoteMessage

interface PushHandler {
  fun getEventType(): PushEventType
  fun onMessageReceived(message: RemoteMessage)
}
