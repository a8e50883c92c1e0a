/*
 * Draws a rounded, tappable banner with caption text, followed by either a forward chevron or an
 * empty spacer. Colours follow the system dark theme unless the caller overrides them. The click
 * ripple uses the banner colour and is clipped to the same medium shape as the background.
 */
package app.ui.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.Icon
import com.aldenor.octopus.common.text.TextType as OctopusTextStyle
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable

@Composable
fun Banner(
    text: String,
    modifier: Modifier = Modifier,
    useCustomColors: Boolean = isSystemInDarkTheme(),
    showChevron: Boolean = true,
    onClick: () -> Unit = {},
) {
    // A true useCustomColors selects BannerColors.darkColor, and false selects lightColor.
    val backgroundColor = if (useCustomColors) BannerColors.darkColor else BannerColors.lightColor
    // clip runs before the ripple modifier, so the press ripple stays inside the rounded corners.
    Row(
        modifier = modifier
            .background(backgroundColor, OctopusTheme.shapes.medium)
            .clip(OctopusTheme.shapes.medium)
            .octopusRippleClickable(
                color = backgroundColor,
                interactionSource = remember { MutableInteractionSource() },
                shape = OctopusTheme.shapes.medium,
                // The banner is only clickable while the chevron is shown
                enabled = showChevron,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OctopusText(
            modifier = Modifier
                .padding(start = OctopusTheme.spacing.medium)
                .padding(vertical = OctopusTheme.spacing.medium)
                .weight(0.85f),
            text = text,
            style = OctopusTextStyle.CAPTION,
        )
        // Both branches take weight 0.15, so the text keeps 85% of the free width either way. In a
        // 400dp row, that gives 340dp of text and 60dp for the icon or spacer.
        if (showChevron) {
            OctopusIcon(
                modifier = Modifier.weight(0.15f),
                icon = Icon.CHEVRON_FORWARD,
            )
        } else {
            Spacer(modifier = Modifier.weight(0.15f))
        }
    }
}
