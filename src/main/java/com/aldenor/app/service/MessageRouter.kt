package com.aldenor.app.service

import com.google.firebase.messaging.RemoteMessage

/**
 * Hands a push the push handler left alone to the app's own notifiers.
 */
interface MessageRouter {
    fun routeMessage(message: RemoteMessage)
}
