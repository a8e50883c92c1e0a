package app.resources

import com.aldenor.app.R

/**
 * The styles of the app's dialogs and sheets.
 */
object DialogTheme {
    val Theme_RoundedDialog: Int = R.style.Theme_RoundedDialog
    val THEME: Int = R.style.DialogTheme_FullScreen
    val obneZoDialogTheme: Int = R.style.ObneZoDialogTheme
    val BottomSheet: Int = R.style.BottomSheet
    val standard: Int = R.style.BottomSheet
}
