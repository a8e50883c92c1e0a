package subscription.cancel

sealed interface CancelFlowState {

    data object Loading : CancelFlowState

    data class CancelSubscription(
        val description: String,
        val items: List<SubscriptionBenefitItem>,
    ) : CancelFlowState {

        data class SubscriptionBenefitItem(
            val icon: Int,
            val info: String,
            val more: String,
        )
    }

    data class MultiChoiceSurvey(
        val surveyItems: List<SurveyItem>,
    ) : CancelFlowState {

        /**
         * True as soon as any item is selected; an empty survey list yields false.
         */
        val hasSelectedItem: Boolean
            get() = surveyItems.any { it.selected }

        /**
         * Wraps the position so it cannot be confused with other Int values such as resource ids.
         */
        @JvmInline
        value class SurveyItemIndex(val value: Int)

        data class SurveyItem(
            val index: SurveyItemIndex,
            val content: String,
            val selected: Boolean,
            val isAdditionalAnswerRequired: Boolean = false,
            val onItemClick: (index: SurveyItemIndex) -> Unit,
        )
    }

    data class FreeTextSurvey(
        val hint: String,
    ) : CancelFlowState
}
