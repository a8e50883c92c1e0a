/*
 * Builds the requests menu entry with the support icon, passing isAttentionRequired as the last
 * MenuEntry flag; refreshItems only invokes onClick.
 */
package menu.actions

import app.menu.MenuEntry
import app.resources.IconDrawables
import app.resources.ResourceIds

internal class AttentionActionItem(
    isAttentionRequired: Boolean,
    private val onClick: () -> Unit
) : MenuEntry(ResourceIds.requests, IconDrawables.supportIconDrawable, true, false, isAttentionRequired) {
    override fun refreshItems() {
        onClick.invoke()
    }
}
