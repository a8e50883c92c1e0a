/*
 * Menu entry for rentSmallSelf with the rent icon and fixed flags true, false, false; refreshItems
 * invokes onClick.
 */
package menu.actions

import app.menu.MenuEntry
import app.resources.ResourceIds
import ui.Drawables

internal class PrimaryActionItem(
    private val onClick: () -> Unit
) : MenuEntry(ResourceIds.rentSmallSelf, Drawables.rent_icon_on, true, false, false) {
    override fun refreshItems() {
        onClick.invoke()
    }
}
