package howto2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.BaseViewModel
import model.HowToType
import nh.d_2

internal class HowToSelectionItem(
    @DrawableRes val imageResourceId: Int,
    @StringRes val nameResourceId: Int,
    @StringRes val descriptionResourceId: Int,
    private val howToType: HowToType,
    private val itemSelected: d_2<HowToType>
) : BaseViewModel() {
    /**
     * Passes this item's type to the selection consumer.
     */
    fun select() {
        itemSelected.accept(howToType)
    }
}
