/*
 * Defines one-shot cancel flow events; the only case is a failed cancellation.
 */
package subscription.cancel

sealed interface CancelEvent {
    data object SubscriptionCancelFailed : CancelEvent
}
