/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to injected collaborators. Each
 * incoming message goes to the push handler first, and only messages it reports as unhandled by
 * returning false reach the router. A refreshed token goes to the push handler first and then to
 * the token use case.
 */
package com.aldenor.app.service

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.aldenor.app.usecase.UpdateTokenUseCase
import org.koin.android.ext.android.inject
import timber.log.Timber

class FcmMessagingService : FirebaseMessagingService() {
    
    /**
     * Koin resolves these lazily on first access, so each must be registered before a message or
     * token arrives.
     */
    private val pushHandler by inject<PushNotificationHandler>()
    private val messageRouter by inject<MessageRouter>()
    private val tokenUseCase by inject<UpdateTokenUseCase>()
    
    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("Received FCM message: $message")
        // Messages the push handler does not consume are routed further
        if (!pushHandler.onMessageReceived(applicationContext, message)) {
            messageRouter.routeMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        pushHandler.onTokenReceived(applicationContext, token)
        tokenUseCase.execute(token)
    }
}
