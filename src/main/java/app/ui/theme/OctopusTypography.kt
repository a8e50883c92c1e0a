/*
 * Defines the app font family from two font resources and derives per-component text styles from
 * OctopusTextStyles. The style getters are composable and call OctopusTextStyles.build again on
 * every read, so no instance is cached between accesses.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import tokens.TypographyTokens

object OctopusTypography {
    private val primaryTextStyle: Font = Font(TypographyTokens.primaryFont)
    private val secondaryTextStyle: Font = Font(
        TypographyTokens.secondaryFont,
        weight = FontWeight.Bold
    )

    val typography: FontFamily = FontFamily(
        primaryTextStyle,
        secondaryTextStyle
    )

    val textStyles: OctopusTextStyles
        @Composable get() = OctopusTextStyles.build()

    /**
     * label and body each pair a regular style with its highlight variant; style and regular both
     * point to the same base style.
     */
    val label: LabelTextStyles
        @Composable get() = textStyles.let { LabelTextStyles(style = it.body2, regular = it.body2, bold = it.body2Highlight) }

    val body: LabelTextStyles
        @Composable get() = textStyles.let { LabelTextStyles(style = it.body1, regular = it.body1, bold = it.body1Highlight) }

    val loader: LoaderTextStyles
        @Composable get() = LoaderTextStyles(label = textStyles.caption)

    val badge: BadgeTextStyles
        @Composable get() = BadgeTextStyles(label = textStyles.caption)

    @Composable
    fun button(): ButtonTextStyles = ButtonTextStyles(tertiary = textStyles.body2Highlight)
}
