package com.aldenor.app.service

import android.content.Context
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Braze shows its own campaign pushes and keeps the push token for them.
 */
class BrazePushNotificationHandler : PushNotificationHandler {
    override fun onMessageReceived(context: Context, message: RemoteMessage): Boolean =
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, message)

    override fun onTokenReceived(context: Context, token: String) {
        Braze.getInstance(context).registeredPushToken = token
    }
}
