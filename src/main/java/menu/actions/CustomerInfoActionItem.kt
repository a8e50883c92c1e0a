/*
 * Account-info menu entry with the drawer item icon; isAuthenticated() is evaluated only when the
 * item is constructed, and refreshItems just invokes onClick.
 */
package menu.actions

import app.customer.CustomerUseCase
import app.menu.MenuEntry
import app.resources.ResourceIds
import drawer.DrawerIcons

internal class CustomerInfoActionItem(
    customerUseCase: CustomerUseCase,
    private val onClick: () -> Unit
) : MenuEntry(
    ResourceIds.accountInfo,
    DrawerIcons.drawerItemIcon,
    customerUseCase.isAuthenticated(), false, false
) {
    override fun refreshItems() {
        onClick.invoke()
    }
}
