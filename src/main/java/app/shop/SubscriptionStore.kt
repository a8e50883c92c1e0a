/*
 * Keeps an in-memory subscription list behind Rx types: saving replaces the list, the Maybe reads
 * it lazily and the Completable empties it.
 */
package app.shop

import app.article.Subscription
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource

class SubscriptionStore {
    private var subscriptions: List<Subscription> = emptyList()

    private fun clearSubscriptions() {
        subscriptions = emptyList()
    }

    // Emits the cached subscriptions, or completes without a value when none are cached.
    private fun subscriptionsOrEmpty(): MaybeSource<List<Subscription>> {
        // A saved empty list counts the same as nothing cached, so the Maybe completes without a
        // value.
        return if (subscriptions.isNotEmpty()) Maybe.just(subscriptions) else Maybe.empty()
    }

    /**
     * Clearing runs only when the returned Completable is subscribed, not when this method is
     * called.
     */
    fun clearCompletable(): Completable = Completable.fromAction { clearSubscriptions() }

    /**
     * defer reads the list at subscription time, so a save made after this call but before
     * subscribing is seen.
     */
    fun subscriptionsMaybe(): Maybe<List<Subscription>> = Maybe.defer { subscriptionsOrEmpty() }

    fun saveSubscriptions(subscriptions: List<Subscription>) {
        this.subscriptions = subscriptions
    }
}
