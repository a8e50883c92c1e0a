/*
 * Secondary action menu entry with constant MenuEntry flags true, false, false; refreshing it
 * simply runs the onClick callback.
 */
package menu.actions

import app.menu.MenuEntry
import app.resources.IconDrawables
import app.resources.ResourceIds

internal class SecondaryActionItem(
    private val onClick: () -> Unit
) : MenuEntry(ResourceIds.secondaryAction, IconDrawables.secondaryIconDrawable, true, false, false) {
    override fun refreshItems() {
        onClick.invoke()
    }
}
