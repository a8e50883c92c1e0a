package app.ui.loader

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import model.ButtonSize
import model.ButtonType
import app.ui.theme.ColorPalette
import app.ui.theme.OctopusRippleTheme
import app.ui.theme.OctopusTheme
import util.textUnitResource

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
    val view = LocalView.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // ripple theme
        val rippleColor = if (selected) {
            OctopusTheme.colors.buttonColors.selected.ripple
        } else {
            OctopusTheme.colors.buttonColors.unselected.ripple
        }
        OctopusRippleTheme(color = rippleColor) {
            val shape = OctopusTheme.shapes.button
            val border = resolveOutline(enabled, selected)
            val colors = resolveColors(selected)
            // SMALL wraps its label width, NORMAL fills the available width; both only set a
            // minimum height, so a taller label can still grow the button.
            val sizeModifier = when (size) {
                ButtonSize.SMALL -> Modifier
                    .wrapContentWidth()
                    .defaultMinSize(minHeight = OctopusTheme.dimensions.button.smallHeight)

                ButtonSize.NORMAL -> Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = OctopusTheme.dimensions.button.normalHeight)
            }
            val paddingValues = PaddingValues(horizontal = OctopusTheme.spacings.horizontal, vertical = OctopusTheme.spacings.vertical)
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
                // While loading the label is painted transparent instead of removed, so the button
                // keeps the same width and height and does not jump when loading toggles.
                val textColor =
                    if (loading) ColorPalette.transparent
                    else OctopusTheme.colors.buttonColors.textColor(selected, enabled)
                val style = OctopusTheme.typography.button.label
                // A single line with ellipsis keeps long labels from raising the height above the
                // minimum.
                Text(
                    text = text,
                    color = textColor,
                    fontSize = textUnitResource(ButtonType.SECONDARY.textSizeRes),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style
                )
            }
            // The loader is drawn over the button rather than replacing the label, so the label
            // stays in place only to keep the button's measured size; matchParentSize sizes this
            // overlay to the Box, which takes its size from the button.
            if (loading) {
                Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                    val loaderColor = if (selected) OctopusTheme.colors.buttonColors.selected.loader else OctopusTheme.colors.buttonColors.unselected.loader
                    ButtonLoader(modifier = Modifier
                        .padding(horizontal = OctopusTheme.spacings.horizontal)
                        .size(6.dp), color = loaderColor)
                }
            }
        }
    }
}

@Composable
private fun resolveColors(selected: Boolean): ButtonColors {
    return if (selected) {
        ButtonDefaults.outlinedButtonColors(
            backgroundColor = OctopusTheme.colors.buttonColors.selected.background,
            contentColor = OctopusTheme.colors.buttonColors.selected.content,
            disabledContentColor = OctopusTheme.colors.buttonColors.selected.disabled
        )
    } else {
        ButtonDefaults.outlinedButtonColors(
            backgroundColor = OctopusTheme.colors.buttonColors.unselected.background,
            contentColor = OctopusTheme.colors.buttonColors.unselected.content,
            disabledContentColor = OctopusTheme.colors.buttonColors.unselected.disabled
        )
    }
}

@Composable
private fun resolveOutline(enabled: Boolean, selected: Boolean): BorderStroke {
    val borderWidth = OctopusTheme.dimensions.button.borderWidth
    val borderColor = if (enabled) {
        if (selected) OctopusTheme.colors.buttonColors.selected.border else OctopusTheme.colors.buttonColors.unselected.border
    } else {
        if (selected) OctopusTheme.colors.buttonColors.selected.disabledBorder else OctopusTheme.colors.buttonColors.unselected.disabledBorder
    }

    return BorderStroke(borderWidth, borderColor)
}
