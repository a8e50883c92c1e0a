/*
 * Holds the text, new flag, section colour, illustration resource and click callback for one
 * wallet card.
 */
package wallet

data class EmptyWalletItem(
    val title: String,
    val description: String,
    val isNew: Boolean,
    val cardColor: WalletSection,
    val illustrationResId: Int,
    val onClick: () -> Unit,
)
