/*
 * Sealed set of wallet screen states. Three empty variants differ in whether a balance is present
 * and in which item type they list. WalletWithContent lists contingent views, with an optional
 * balance and a required ordering flag.
 */
package wallet

sealed interface WalletState {

    data class EmptyWallet(
        val emptyWalletItems: List<EmptyWalletItemOld>,
    ) : WalletState {
        /**
         * Only EmptyWallet uses this item type; the other two empty variants use WalletItem.
         */
        data class EmptyWalletItemOld(
            val title: String,
            val description: String,
            val isLightContent: Boolean,
            val cardBackgroundColorResId: Int,
            val illustrationResId: Int,
            val onClick: () -> Unit,
        )
    }

    data class EmptyWalletWithBalance(
        val emptyWalletItems: List<WalletItem>,
        val walletBalanceState: WalletBalanceState,
    ) : WalletState

    data class EmptyWalletWithEmptyBalance(
        val emptyWalletItems: List<WalletItem>,
    ) : WalletState

    /**
     * The balance is nullable here, while EmptyWalletWithBalance requires one.
     */
    data class WalletWithContent(
        val views: List<ContingentViewState>,
        val hasTopUpMinutes: Boolean,
        val onTopUpMinutesAdClick: () -> Unit,
        val walletBalanceState: WalletBalanceState?,
        val detailStructureType: DetailStructureType,
    ) : WalletState {

        /**
         * This is a required two-way choice of whether the balance or the buttons comes first.
         */
        enum class DetailStructureType {
            BALANCE_AND_THEN_BUTTONS,
            BUTTONS_AND_THEN_BALANCE
        }
    }
}
