/*
 * Either no subscription, or an active one wrapping a Subscription value.
 */
package app.article

sealed class SubscriptionState {
    object NoSubscription : SubscriptionState()
    data class ActiveSubscription(
        val subscription: Subscription
    ) : SubscriptionState()
}
