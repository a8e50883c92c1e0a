package wallet

import app.icons.Icon

/**
 * An action under a wallet card: the shop, redeem a code or cancel the subscription.
 */
data class ContingentButton(
    val title: String,
    val icon: Icon,
    val hasClickAction: () -> Unit,
)
