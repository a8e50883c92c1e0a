/*
 * Draws a clickable 48 dp card holding a centered row with a 24 dp icon and a title-style label,
 * padded with theme spacings. The isDark flag defaults to the system theme and only sets the
 * label's badge style, so a caller can force either look regardless of the system setting.
 */
package signup3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.ui.illustration.Illustration
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.OctopusCard

@Composable
fun SignupButton(
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isDark: Boolean = isSystemInDarkTheme(),
) {
    // The 48 dp height is chained after the caller's modifier, so any padding or width the caller
    // sets still applies to the card.
    OctopusCard(
        modifier = modifier
            .height(48.dp),
        onClick = onClick
    ) {
        // The caller's modifier is applied to the card only; this row just fills the card's width.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Medium spacers sit at both ends, so with centered arrangement the icon-and-label
            // group stays in the middle of the card.
            Spacer(modifier = Modifier.width(OctopusTheme.spacings.medium))

            // The icon is drawn at a fixed 24 dp whatever the card's width, so larger drawables
            // are scaled down to fit.
            Illustration(Modifier.size(24.dp), iconRes)

            Spacer(modifier = Modifier.width(OctopusTheme.spacings.large))

            // The badge style is the opposite of the theme: a dark theme gives LIGHT and a light
            // theme gives DARK.
            OctopusText(
                text = text,
                style = TextStyle.TITLE_4,
                badgeStyle = if (isDark) BadgeStyle.LIGHT else BadgeStyle.DARK
            )

            Spacer(modifier = Modifier.width(OctopusTheme.spacings.medium))
        }
    }
}
