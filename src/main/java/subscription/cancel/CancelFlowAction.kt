/*
 * Defines the closed set of events the cancellation flow can receive, from opening a subscription
 * through both survey steps to clearing an error.
 */
package subscription.cancel

sealed interface CancelFlowAction {
    data class RenderSubscription(
        val subscriptionId: String,
    ) : CancelFlowAction

    data object KeepSubscription : CancelFlowAction

    data object SaveMultiChoiceSurvey : CancelFlowAction

    data object CancelSubscriptionAnyway : CancelFlowAction

    data object SkipSurvey : CancelFlowAction

    /**
     * Carries the user's typed text as is; nothing here checks its length or emptiness.
     */
    data class SubmitSurvey(val userComment: String) : CancelFlowAction

    data object BackToMultiChoiceSurvey : CancelFlowAction

    data object ErrorEventConsumed : CancelFlowAction
}
