/*
 * Picks a button's colors by kind: regular() and inverted() return the normal or destructive state
 * set, and text() goes through resolveTextColor.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * One button kind: its normal (primaryButton) and destructive (secondaryButton) state colors.
 */
data class ButtonColors(
    val primaryButton: ButtonStateColors,
    val secondaryButton: ButtonStateColors
) {
    fun regular(): ButtonStateColors = primaryButton

    fun inverted(): ButtonStateColors = secondaryButton

    /**
     * The inverted flag is passed on as destructive, so both name the secondaryButton set.
     */
    fun text(inverted: Boolean, enabled: Boolean): Color = resolveTextColor(inverted, enabled)

    /**
     * Example: resolveTextColor(true, false) takes secondaryButton and returns its
     * disabledButtonContent.
     */
    fun resolveTextColor(destructive: Boolean, enabled: Boolean): Color {
        val colors = if (destructive) secondaryButton else primaryButton
        return if (enabled) colors.textColor else colors.disabledButtonContent
    }
}
