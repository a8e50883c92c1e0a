/*
 * Profile menu entry whose third MenuEntry argument is isAuthenticated(), read once at
 * construction; refreshItems only invokes onClick.
 */
package menu.actions

import app.customer.CustomerUseCase
import app.menu.MenuEntry
import app.resources.ResourceIds
import ui.Drawables

internal class CustomerActionItem(
    customerUseCase: CustomerUseCase,
    private val onClick: () -> Unit
) :
    MenuEntry(ResourceIds.profile, Drawables.account_icon, customerUseCase.isAuthenticated(), false, false) {
    override fun refreshItems() {
        onClick.invoke()
    }
}
