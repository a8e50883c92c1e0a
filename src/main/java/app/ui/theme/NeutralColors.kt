package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Neutral slots map to palette entries by index; reassigning a default changes every neutral use.
 */
data class NeutralColors(
    val neutral0: Color = ColorPalette.white,
    val neutral1: Color = ColorPalette.rose,
    val neutral2: Color = ColorPalette.mint,
    val neutral3: Color = ColorPalette.sky,
    val neutral4: Color = ColorPalette.violet,
    val neutral5: Color = ColorPalette.darkNavy,
    val neutral6: Color = ColorPalette.slate,
    val neutral7: Color = ColorPalette.steel
)
