package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import tokens.TypographyTokens

/**
 * Both fonts go into one family, so text picks a face by the requested weight.
 */
object OctopusTypography {
    private val primaryTextStyle: Font = Font(TypographyTokens.primaryFont)
    private val secondaryTextStyle: Font = Font(
        TypographyTokens.secondaryFont,
        weight = FontWeight.Bold
    )

    /**
     * The primary font keeps the default weight, so it serves normal text, and the secondary
     * serves its own weight.
     */
    val typography: FontFamily = FontFamily(
        primaryTextStyle,
        secondaryTextStyle
    )
}
