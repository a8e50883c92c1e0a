package app.pricing.api

import app.article.Subscription
import io.reactivex.b
import io.reactivex.b0

/**
 * Cancel returns a completable; the lists expose current and past subscriptions.
 */
interface SubscriptionRepository {
    fun cancel(subscriptionId: String): b
    val activeSubscriptions: b0<List<Subscription>>
    val subscriptionHistory: b0<List<Subscription>>
}
