/*
 * Drawer wallet section pairing a widget state with a click handler.
 */
package drawer

import com.aldenor.shell.model.WalletDrawerWidgetState

data class WalletMenuSection(
    val state: WalletDrawerWidgetState,
    val onClick: () -> Unit
)
