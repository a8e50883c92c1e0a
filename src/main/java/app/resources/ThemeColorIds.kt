package app.resources

import com.aldenor.app.R

/**
 * Colours the screens take from the theme: the status bar and the snackbar background.
 */
object ThemeColorIds {
    @JvmField val STATUS_BAR = R.color.status_bar
    @JvmField val SNACKBAR_BACKGROUND = R.color.snackbar_background
}
