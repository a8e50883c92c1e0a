package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldenor.app.BR
import app.resources2.createBindableProperty
import app.ui.BaseViewModel

/**
 * Toggle Menu Entry is used to populate toggle items in the Menu
 *
 * @param titleId title of toggle menu item
 * @param descriptionId description of toggle menu item
 * @param iconId icon of toggle menu item
 */
abstract class ToggleMenuEntry(
    @field:StringRes
    @get:StringRes
    val titleId: Int,
    @field:StringRes
    @get:StringRes
    val descriptionId: Int,
    @field:DrawableRes
    @get:DrawableRes
    val iconId: Int
) : BaseViewModel() {

    /**
     * Bindable, so a switch bound to BR.selected updates when this changes.
     */
    var selected: Boolean by createBindableProperty(value = false, bindingId = BR.selected)

    /**
     * Flips the value first, so onSelectedChanged always gets the new state; for example false
     * becomes true and true is passed.
     */
    fun toggleSelected() {
        selected = !selected
        onSelectedChanged(selected)
    }

    abstract fun onSelectedChanged(selected: Boolean)
}
