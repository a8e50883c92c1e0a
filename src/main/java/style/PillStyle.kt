package style

/**
 * The look of a text pill ([octopus.compose.widget.drawPill]): [Standard] is the theme's pill
 * background.
 */
enum class PillStyle {
    Standard,
}
