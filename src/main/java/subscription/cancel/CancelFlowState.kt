/*
 * Models each screen of the cancellation flow as one state: loading, a benefits list, a
 * multiple-choice survey or a free-text survey.
 */
package subscription.cancel

sealed interface CancelFlowState {

    data object Loading : CancelFlowState

    data class CancelSubscription(
        val description: String,
        val items: List<SubscriptionBenefitItem>,
    ) : CancelFlowState {

        data class SubscriptionBenefitItem(
            val imageResId: Int,
            val title: String,
            val description: String,
        )
    }

    data class MultiChoiceSurvey(
        val surveyItems: List<SurveyItem>,
    ) : CancelFlowState {

        /**
         * Recomputed on each read, so it is false for an empty list.
         */
        val hasSelectedItem: Boolean
            get() = surveyItems.any { it.isSelected }

        @JvmInline
        value class SurveyItemIndex(val value: Int)

        /**
         * The callback takes part in data-class equality, so items with different lambda instances
         * compare unequal.
         */
        data class SurveyItem(
            val index: SurveyItemIndex,
            val content: String,
            val isSelected: Boolean,
            val additionalAnswerRequired: Boolean = false,
            val onItemSelected: (index: SurveyItemIndex) -> Unit,
        )
    }

    data class FreeTextSurvey(
        val hint: String,
    ) : CancelFlowState
}
