package app.pricing.api

import app.article.Subscription
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's subscriptions: fetched anew, or the ones already loaded; cancel returns a
 * completable.
 */
interface SubscriptionRepository {
    fun getSubscriptions(): Single<List<Subscription>>
    fun getHistory(): Single<List<Subscription>>
    fun cancelSubscription(subscriptionId: String): Completable
}
