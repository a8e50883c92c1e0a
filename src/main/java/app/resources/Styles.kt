package app.resources

import com.aldenor.app.R

/**
 * Styles the screens set in code.
 */
object Styles {
    val zoneWarningDialog = R.style.ZoneWarningDialog
    val FunctionalColors_ButtonColors = R.style.FunctionalColors_ButtonColors
}
