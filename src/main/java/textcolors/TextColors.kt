package textcolors

import androidx.compose.ui.graphics.Color

/** One span of a multi-colour title: its text colour and the tint behind it. */
data class TextSpan(val tone: Color, val tint: Color = Color.Unspecified)

/** The spans of one title, in display order. */
class TextSpanGroup(vararg spans: TextSpan) {
    val spans: List<TextSpan> = spans.toList()
}

/** The multi-colour titles of the theme. */
data class TextColors(
    val egTitle: TextSpanGroup,
    val egSubtitle: TextSpanGroup,
    val blogTitle: TextSpanGroup,
    val blogArticleTitle: TextSpanGroup,
)
