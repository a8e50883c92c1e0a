/*
 * Draws a single-line tertiary text button whose colors, size, shape and typography come from
 * OctopusTheme, with one flag switching between its regular and inverted palettes. The ripple
 * color is picked first and provided through OctopusRippleTheme around the button. The button's
 * colors come from resolveButtonColors and the label's color from resolveTextColor.
 */
package app.ui.loader

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import app.ui.theme.OctopusRippleTheme
import app.ui.theme.OctopusTheme

@Composable
fun OctopusButtonTertiary2(
    text: String,
    modifier: Modifier = Modifier,
    inverted: Boolean = false,
    enabled: Boolean = true,
    viewType: BadgeStyle = BadgeStyle.default(),
    onClick: () -> Unit,
) {
    // The ripple palette follows inverted, so it matches the button colors chosen below from the
    // same flag.
    val rippleColor = if (inverted) {
        OctopusTheme.colors.tertiaryButton.inverted().ripple()
    } else {
        OctopusTheme.colors.tertiaryButton.regular().ripple()
    }
    OctopusRippleTheme(rippleColor) {
        // The caller's modifier goes on this Box, not on the button, so the button keeps the
        // theme's fixed width and height whatever the caller adds.
        Box(modifier = modifier) {
            val colors = resolveButtonColors(inverted)
            // Content padding is zero, so the only inset is the horizontal text padding; long
            // labels are cut to one ellipsized line.
            TextButton(
                onClick = onClick,
                modifier = Modifier.size(
                    width = OctopusTheme.dimensions.tertiaryButton().width(),
                    height = OctopusTheme.dimensions.tertiaryButton().height()
                ),
                enabled = enabled,
                shape = OctopusTheme.shapes.tertiaryButton,
                colors = colors,
                contentPadding = PaddingValues(0.dp),
                content = {
                    val textColor = resolveTextColor(viewType, inverted, enabled)
                    Text(
                        text = text,
                        modifier = Modifier.padding(
                            horizontal = OctopusTheme.spacings.buttonTextPadding()
                        ),
                        color = textColor,
                        style = OctopusTheme.typography.button().tertiary(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            )
        }
    }
}

@Composable
private fun resolveButtonColors(inverted: Boolean): ButtonColors = if (inverted) {
    ButtonDefaults.textButtonColors(
        contentColor = OctopusTheme.colors.tertiaryButton.inverted().content(),
        disabledContentColor = OctopusTheme.colors.tertiaryButton.inverted().disabledContent()
    )
} else {
    ButtonDefaults.textButtonColors(
        contentColor = OctopusTheme.colors.tertiaryButton.regular().content(),
        disabledContentColor = OctopusTheme.colors.tertiaryButton.regular().disabledContent()
    )
}

/**
 * Text gets this color explicitly, so it takes precedence over the button's content color for the
 * label. The LIGHT style gives white for every inverted and enabled value, so a disabled LIGHT
 * button still shows white text.
 */
@Composable
private fun resolveTextColor(
    viewType: BadgeStyle,
    inverted: Boolean,
    enabled: Boolean
): Color = if (viewType == BadgeStyle.LIGHT) {
    Color.White
} else {
    OctopusTheme.colors.tertiaryButton.text(inverted, enabled)
}
