package com.aldenor.app.service

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * Gets the first look at every push; returns true when it consumed the message.
 */
interface PushNotificationHandler {
    fun onMessageReceived(context: Context, message: RemoteMessage): Boolean

    fun onTokenReceived(context: Context, token: String)
}
