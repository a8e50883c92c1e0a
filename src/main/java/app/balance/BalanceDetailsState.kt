/*
 * Models each state the balance details screen can show: loading, an error with an illustration,
 * or a balance that either has history entries or is empty. Balance states carry display strings
 * and click callbacks, so the screen can render them and wire taps without more logic.
 */
package app.balance

import androidx.annotation.DrawableRes
import app.banner.LabelStyle

sealed interface BalanceDetailsState {

    object LoadingState : BalanceDetailsState

    data class Error(
        val title: String,
        val content: String,
        @DrawableRes val illustrationId: Int,
    ) : BalanceDetailsState

    /**
     * Both balance variants share these members, so the screen can read the value and callbacks
     * without checking which variant it has.
     */
    sealed interface BalanceState : BalanceDetailsState {

        val balanceValue: String
        val onQuestionClick: () -> Unit
        val onTopUpActionClick: () -> Unit

        /**
         * Data class equality includes the callback lambdas, so two instances with the same text
         * but new lambdas compare unequal.
         */
        data class BalanceWithData(
            override val balanceValue: String,
            override val onQuestionClick: () -> Unit,
            override val onTopUpActionClick: () -> Unit,
            val historyItems: List<BalanceHistoryItem>,
            val unavailableBalanceLabel: String?,
        ) : BalanceState {

            data class BalanceHistoryItem(
                val balanceValue: String,
                val addedDate: String,
                val availabilityText: String,
                val badgeTextType: LabelStyle,
                val countryName: String?,
            )
        }

        data class EmptyBalance(
            override val balanceValue: String,
            override val onQuestionClick: () -> Unit,
            override val onTopUpActionClick: () -> Unit,
        ) : BalanceState
    }
}
