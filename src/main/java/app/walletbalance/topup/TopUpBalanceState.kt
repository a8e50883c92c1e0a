/*
 * Describes the states of the top-up balance screen: loading, content with selectable top-up
 * items, or an error with an illustration. Content and items carry their own click callbacks, and
 * an item's callback receives that item's id.
 */
package app.walletbalance.topup

import topup.TopUpId

internal sealed interface TopUpBalanceState {

    object Loading : TopUpBalanceState

    data class Content(
        val topUps: List<TopUpItem>,
        val firstTopUpAmount: Double,
        val currency: String,
        val onTopUpClick: () -> Unit
    ) : TopUpBalanceState {

        data class TopUpItem(
            val id: TopUpId,
            val isSelected: Boolean,
            val amount: Double,
            val amountLabel: String,
            val bonusLabel: String,
            val isMostPopular: Boolean,
            val onItemSelected: (TopUpId) -> Unit
        )
    }

    data class Error(
        val title: String,
        val content: String,
        val illustrationId: Int
    ) : TopUpBalanceState
}
