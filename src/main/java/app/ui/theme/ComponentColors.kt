package app.ui.theme

import androidx.compose.ui.graphics.Color

/** One colour of a component state. */
data class StateColor(val color: Color)

/** The link colours of a text: the enabled link. */
data class LinkColors(val text: LinkTextColors) {
    data class LinkTextColors(val enabled: StateColor)
}

/** The background of the notifications. */
class NotificationColors(private val background: Color) {
    fun backgroundColor(): Color = background
}

/** The brand colour. */
data class BrandColors(val primary: Color)

/** The backgrounds: of a screen, and of a chip or field on it. */
data class BackgroundColors(val primary: Color, val tertiary: Color)

/** The content colours: the quiet one of ripples and secondary icons. */
data class ContentColors(val tertiary: Color)

/** The borders: the ring around a badge. */
data class BorderColors(val primary: Color)

/** The page indicator of a carousel. */
data class IndicatorColors(val background: Color)

/** The loader's placeholder border in previews. */
data class LoaderColors(val border: Color)

/** The tints of an icon: selected for each Octopus style, and the unselected tint. */
data class IconStateColors(
    val selectedDynamic: Color,
    val selectedLight: Color,
    val selectedDark: Color,
    val defaultColor: Color,
)
