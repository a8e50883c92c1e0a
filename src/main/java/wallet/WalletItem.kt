package wallet

/**
 * An entry of the wallet with no passes: the balance, the shop, inviting friends or free rides.
 */
data class WalletItem(
    val title: String,
    val description: String,
    val showArrow: Boolean,
    val section: WalletSection,
    val illustrationRes: Int,
    val onClick: () -> Unit,
)
