/*
 * Draws a single Material 3 text in the app's typography at 14 sp with an 18 sp line height,
 * centred unless align says otherwise. The isBlue flag picks the dark blue or the white colour
 * from WhiteTextColors. It defaults to whether the system is in dark theme, so dark theme gets
 * blue text unless the caller overrides it.
 */
package app.ui.theme3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.theme.OctopusTypography

@Composable
fun GoogleText(
    text: String,
    modifier: Modifier = Modifier,
    isBlue: Boolean = isSystemInDarkTheme(),
    align: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = if (isBlue) WhiteTextColors.blue else WhiteTextColors.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = OctopusTypography.typography,
            textAlign = align,
            lineHeight = 18.sp
        )
    )
}
