/*
 * Draws an outlined button whose ripple, border and colors come from one of two palettes under the
 * theme's secondaryButton colors: the secondaryButton palette when selected is true, and the
 * primaryButton palette otherwise. The size decides both the width behaviour and the minimum
 * height. While loading, the label takes LoadingContentColor and a ButtonLoader is drawn over the
 * button in the same outer Box. The private helpers resolveOutline and resolveColors are
 * composable theme reads, called from inside the ripple theme.
 */
package app.ui.loader

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import app.icons.ButtonSize
import app.ui.theme.LoadingContentColor
import app.ui.theme.OctopusRippleTheme
import app.ui.theme.OctopusTheme

@Composable
@Suppress("LongMethod")
public fun OctopusButtonSecondary(
    text: String,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.NORMAL,
    selected: Boolean = false,
    enabled: Boolean = true,
    loading: Boolean = false,
    hapticFeedback: Boolean = false,
    onClick: () -> Unit
) {
    // Read during composition because a composition local cannot be read inside the click lambda;
    // the captured view is then used for haptic feedback.
    val view = LocalView.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // ripple theme
        val rippleColor = if (selected) {
            OctopusTheme.colors.secondaryButton.secondaryButton.rippleSecondary
        } else {
            OctopusTheme.colors.secondaryButton.primaryButton.rippleSecondary
        }
        // Everything inside this block picks up the ripple color chosen above from selected.
        OctopusRippleTheme(color = rippleColor) {
            val shape = OctopusTheme.shapes.secondaryButton
            val border = resolveOutline(enabled, selected)
            val colors = resolveColors(selected)
            // SMALL hugs its content width and NORMAL fills the available width; defaultMinSize
            // only sets a minimum height, so taller content can still grow the button.
            val sizeModifier = when (size) {
                ButtonSize.SMALL -> Modifier
                    .wrapContentWidth()
                    .defaultMinSize(minHeight = OctopusTheme.dimensions.buttonDimensions.heightSmall)

                ButtonSize.NORMAL -> Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = OctopusTheme.dimensions.buttonDimensions.heightNormal)
            }
            val paddingValues = PaddingValues(horizontal = OctopusTheme.spacings.medium, vertical = OctopusTheme.spacings.small)
            // The wrapper runs the haptic pulse first, only when hapticFeedback is true, and then
            // calls the caller's onClick.
            OutlinedButton(
                onClick = {
                    if (hapticFeedback) {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                    onClick()
                },
                modifier = sizeModifier,
                enabled = enabled,
                shape = shape,
                border = border,
                colors = colors,
                contentPadding = paddingValues
            ) {
                // Loading takes priority over both selected and enabled; otherwise the color comes
                // from resolveTextColor using both flags.
                val textColor =
                    if (loading) LoadingContentColor
                    else OctopusTheme.colors.secondaryButton.resolveTextColor(selected, enabled)
                val style = TextStyle(fontFamily = OctopusTheme.typography.typography)
                // A single line with an ellipsis keeps long labels from wrapping and growing the
                // button's height.
                Text(
                    text = text,
                    color = textColor,
                    fontSize = fontSizeResource(ButtonType.SECONDARY.textSizeRes),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style
                )
            }
            // Declared after the button in the outer Box, so the loader draws on top of it;
            // matchParentSize takes the Box's size without affecting how the Box is measured.
            if (loading) {
                Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                    // The loader uses the same palette text color that the label would have when
                    // not loading.
                    val loaderColor = if (selected) OctopusTheme.colors.secondaryButton.secondaryButton.textColor else OctopusTheme.colors.secondaryButton.primaryButton.textColor
                    ButtonLoader(modifier = Modifier
                        .padding(horizontal = OctopusTheme.spacings.medium)
                        .height(6.dp), color = loaderColor)
                }
            }
        }
    }
}

/**
 * Sets only the background, content and disabled-content colors; every other color keeps the
 * ButtonDefaults value.
 */
@Composable
private fun resolveColors(selected: Boolean): ButtonColors {
    return if (selected) {
        ButtonDefaults.outlinedButtonColors(
            backgroundColor = OctopusTheme.colors.secondaryButton.secondaryButton.backgroundColor,
            contentColor = OctopusTheme.colors.secondaryButton.secondaryButton.textColor,
            disabledContentColor = OctopusTheme.colors.secondaryButton.secondaryButton.disabledButtonContent
        )
    } else {
        ButtonDefaults.outlinedButtonColors(
            backgroundColor = OctopusTheme.colors.secondaryButton.primaryButton.backgroundColor,
            contentColor = OctopusTheme.colors.secondaryButton.primaryButton.textColor,
            disabledContentColor = OctopusTheme.colors.secondaryButton.primaryButton.disabledButtonContent
        )
    }
}

/**
 * Chooses among four border colors from enabled and selected; for example, enabled false with
 * selected true gives the secondaryButton palette's disabledButtonBorderStroke. The width is the
 * same in all four cases.
 */
@Composable
private fun resolveOutline(enabled: Boolean, selected: Boolean): BorderStroke {
    val borderWidth = OctopusTheme.dimensions.buttonDimensions.secondaryButtonStrokeWidth
    val borderColor = if (enabled) {
        // When enabled, the border takes the palette's backgroundOpacity color.
        if (selected) OctopusTheme.colors.secondaryButton.secondaryButton.backgroundOpacity else OctopusTheme.colors.secondaryButton.primaryButton.backgroundOpacity
    } else {
        if (selected) OctopusTheme.colors.secondaryButton.secondaryButton.disabledButtonBorderStroke else OctopusTheme.colors.secondaryButton.primaryButton.disabledButtonBorderStroke
    }

    return BorderStroke(borderWidth, borderColor)
}
