/*
 * Gathers the Compose text styles of the Octopus text types into one value. build() turns each
 * TextType into a TextStyle and puts it in the field of the same name, while the small holders
 * below carry the styles of labels, badges, the loader and the tertiary button. build() is
 * composable because each colour comes from colorResource, which reads the resources of the
 * current composition, so it can only run inside a composable.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.aldenor.octopus.common.text.TextType

/**
 * The Compose text styles of the Octopus text types: the sizes, weights and colours of [TextType]
 * over the theme's font family.
 */
data class OctopusTextStyles(
    val title1: TextStyle,
    val title1Destructive: TextStyle,
    val title1Informative: TextStyle,
    val title2: TextStyle,
    val title2Destructive: TextStyle,
    val title2Informative: TextStyle,
    val title3: TextStyle,
    val title3Destructive: TextStyle,
    val title3Informative: TextStyle,
    val title4: TextStyle,
    val title4Destructive: TextStyle,
    val title4Informative: TextStyle,
    val body1: TextStyle,
    val body1Highlight: TextStyle,
    val body2: TextStyle,
    val body2Highlight: TextStyle,
    val caption: TextStyle,
    val captionDestructive: TextStyle,
) {
    companion object {
        /**
         * Builds all eighteen fields; colours are read from resources at call time, so calling it
         * again under another configuration gives that configuration's colours.
         */
        @Composable
        fun build(): OctopusTextStyles {
            // Sizes from the type become sp units, so they follow the user's font scale: a type
            // with textSizeSp 16 and lineHeightSp 24 gives fontSize 16.sp and lineHeight 24.sp.
            // isBold picks Bold, otherwise Normal, and every style shares the one font family.
            @Composable
            fun style(type: TextType) = TextStyle(
                color = colorResource(type.textColorRes),
                fontSize = type.textSizeSp.sp,
                lineHeight = type.lineHeightSp.sp,
                fontWeight = if (type.isBold) FontWeight.Bold else FontWeight.Normal,
                fontFamily = OctopusTypography.typography,
            )
            // Each field needs its own line here; a TextType with no line in this call gets no
            // style.
            return OctopusTextStyles(
                title1 = style(TextType.TITLE_1),
                title1Destructive = style(TextType.TITLE_1_DESTRUCTIVE),
                title1Informative = style(TextType.TITLE_1_INFORMATIVE),
                title2 = style(TextType.TITLE_2),
                title2Destructive = style(TextType.TITLE_2_DESTRUCTIVE),
                title2Informative = style(TextType.TITLE_2_INFORMATIVE),
                title3 = style(TextType.TITLE_3),
                title3Destructive = style(TextType.TITLE_3_DESTRUCTIVE),
                title3Informative = style(TextType.TITLE_3_INFORMATIVE),
                title4 = style(TextType.TITLE_4),
                title4Destructive = style(TextType.TITLE_4_DESTRUCTIVE),
                title4Informative = style(TextType.TITLE_4_INFORMATIVE),
                body1 = style(TextType.BODY_1),
                body1Highlight = style(TextType.BODY_1_HIGHLIGHT),
                body2 = style(TextType.BODY_2),
                body2Highlight = style(TextType.BODY_2_HIGHLIGHT),
                caption = style(TextType.CAPTION),
                captionDestructive = style(TextType.CAPTION_DESTRUCTIVE),
            )
        }
    }
}

/** The label text of the pills, chips and buttons. */
data class LabelTextStyles(val style: TextStyle, val regular: TextStyle, val bold: TextStyle)

/** The text of the loader's placeholder in previews. */
data class LoaderTextStyles(val label: TextStyle)

/** The text of the badges. */
data class BadgeTextStyles(val label: TextStyle)

/** The label of the tertiary button. */
class ButtonTextStyles(private val tertiary: TextStyle) {
    fun tertiary(): TextStyle = tertiary
}
