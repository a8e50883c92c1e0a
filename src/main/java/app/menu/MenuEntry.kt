/*
 * Base view model for a navigation menu entry, holding resource ids and flags; its attention
 * highlight shows only while the entry is also enabled.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.BaseViewModel

abstract class MenuEntry(
    @field:StringRes
    @get:StringRes
    val nameId: Int,
    @field:DrawableRes
    @get:DrawableRes
    val iconId: Int,
    val isEnabled: Boolean,
    val newBadgeVisible: Boolean,
    private val isAttentionRequired: Boolean
) : BaseViewModel() {

    val isAttentionHighlighted: Boolean
        get() = isAttentionRequired && isEnabled

    abstract fun refreshItems()
}
