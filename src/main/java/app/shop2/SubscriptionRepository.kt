/*
 * Combines a remote subscription API with a local SubscriptionStore cache behind the
 * SubscriptionSource interface. History reads from the cache, and fetching or cancelling clears
 * it.
 */
package app.shop2

import app.shop.SubscriptionStore
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import app.article.Subscription
import app.pricing.api.SubscriptionRepository as SubscriptionSource
import io.reactivex.Single
import io.reactivex.Completable

class SubscriptionRepository(
    private val subscriptionApiDataSource: SubscriptionApiDataSource,
    private val subscriptionCachedDataSource: SubscriptionStore
) : SubscriptionSource {

    /**
     * Clears the cache before fetching and saves only on success, so a failed fetch leaves the
     * cache empty.
     */
    override fun getSubscriptions(): Single<List<Subscription>> {
        return subscriptionCachedDataSource.clearCompletable()
            .andThen(
                subscriptionApiDataSource.fetchSubscriptions()
                    .doOnSuccess { subscriptionCachedDataSource.saveSubscriptions(it) }
            )
    }

    override fun getHistory(): Single<List<Subscription>> {
        // Returns the cached list if there is one. An empty Maybe falls back to a fresh fetch.
        return subscriptionCachedDataSource.subscriptionsMaybe().switchIfEmpty(getSubscriptions())
    }

    /**
     * The cache is cleared only after the API cancellation completes.
     */
    override fun cancelSubscription(subscriptionId: String): Completable {
        return subscriptionApiDataSource.cancelSubscription(subscriptionId)
            .andThen(subscriptionCachedDataSource.clearCompletable())
    }
}
