/*
 * Pairs the current flow state with a pending error event, which is null when none is waiting.
 */
package subscription.cancel

data class SubscriptionCancelState(
    val uiState: CancelFlowState,
    val errorEvent: CancelEvent? = null,
)
