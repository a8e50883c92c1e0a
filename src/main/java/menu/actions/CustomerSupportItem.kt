/*
 * Attention menu entry with the exclamation dialog icon; its third MenuEntry argument is
 * isAuthenticated() at construction time, and refreshItems invokes onClick.
 */
package menu.actions

import app.customer.CustomerUseCase
import app.menu.MenuEntry
import app.resources.ResourceIds
import ui.Drawables

internal class CustomerSupportItem(
    customerUseCase: CustomerUseCase,
    private val onClick: () -> Unit
) : MenuEntry(
    ResourceIds.attention,
    Drawables.ic_dialog_exclamation,
    customerUseCase.isAuthenticated(),
    false,
    false
) {
    override fun refreshItems() {
        onClick.invoke()
    }
}
