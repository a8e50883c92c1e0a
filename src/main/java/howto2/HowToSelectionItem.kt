/*
 * Row view model for one selectable how-to entry. select pushes its HowToType into the shared
 * relay that the creator supplies and subscribes to.
 */
package howto2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.BaseViewModel
import model.HowToType
import com.jakewharton.rxrelay2.Relay

internal class HowToSelectionItem(
    @DrawableRes val imageResourceId: Int,
    @StringRes val nameResourceId: Int,
    @StringRes val descriptionResourceId: Int,
    private val howToType: HowToType,
    private val itemSelected: Relay<HowToType>
) : BaseViewModel() {
    fun select() {
        itemSelected.accept(howToType)
    }
}
