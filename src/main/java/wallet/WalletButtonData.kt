/*
 * Describes a button by its title, icon and click callback.
 */
package wallet

import app.icons.Icon

data class WalletButtonData(
    val title: String,
    val iconType: Icon,
    val onClick: () -> Unit,
)
