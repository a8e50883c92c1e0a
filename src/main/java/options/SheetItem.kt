package options

import androidx.annotation.DrawableRes

/**
 * One option of a list: its title, description and icon, and what choosing it does.
 */
data class SheetItem(
    val title: String,
    val desc: String,
    @DrawableRes val icon: Int,
    val action: () -> Unit,
)
