package app.article

import app.banner.LabelStyle

/**
 * A pass tag's text with the style it is shown in.
 */
data class TagLabel(
    val text: String,
    val style: LabelStyle,
)
