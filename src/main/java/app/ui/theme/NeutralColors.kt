/*
 * Holds eight neutral colors, defaulting to named colors from app.ui.theme, plus role aliases that
 * map onto them.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

data class NeutralColors(
    val neutral0: Color = app.ui.theme.white,
    val neutral1: Color = app.ui.theme.rose,
    val neutral2: Color = app.ui.theme.mint,
    val neutral3: Color = app.ui.theme.sky,
    val neutral4: Color = app.ui.theme.violet,
    val neutral5: Color = app.ui.theme.darkNavy,
    val neutral6: Color = app.ui.theme.slate,
    val neutral7: Color = app.ui.theme.steel
) {
    /**
     * Role aliases are computed on each read, so a copy with a changed neutral slot also changes
     * the aliases that point at it.
     */
    val muted: Color get() = neutral2
    val subtle: Color get() = neutral1
    val iconTint: Color get() = neutral7
    val separator: Color get() = neutral3
    val inactive: Color get() = neutral4
}
