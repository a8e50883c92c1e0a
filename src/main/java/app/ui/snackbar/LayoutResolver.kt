package app.ui.snackbar

import androidx.annotation.LayoutRes

/** Gives the layout a screen inflates: the resource it names. */
object LayoutResolver {
    @LayoutRes
    fun resolve(@LayoutRes layoutRes: Int): Int = layoutRes
}
