/*
 * Wraps the Firebase token task in a Single that succeeds with the token or fails with the task's
 * exception.
 */
package com.aldenor.legacy.datasource

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

/** The device's current Firebase push token. */
class FcmTokenDataSource {
    fun fetchToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.onError(it) }
    }
}
