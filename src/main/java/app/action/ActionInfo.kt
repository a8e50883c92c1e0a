package app.action

import androidx.annotation.DrawableRes

/**
 * A banner row with an icon and a text; it takes taps only when it has an action.
 */
data class ActionInfo(
    val text: String,
    @DrawableRes val iconResId: Int,
    val onClick: (() -> Unit)? = null,
)
