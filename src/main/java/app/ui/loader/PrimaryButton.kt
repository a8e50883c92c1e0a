/*
 * Draws a pill-shaped button that either fills the available width or wraps its content, with an
 * optional loading overlay drawn on top. One `isInverted` flag picks between the `secondaryButton`
 * and `primaryButton` palettes, and that choice drives the ripple, the button colours from
 * `buttonColors`, the label colour and the loader colour. The outer `Box` holds the Material
 * `Button` and, while `isLoading` is set, a second `Box` stacked over it that carries
 * `ButtonLoader`. Clicks can optionally trigger haptic feedback before the caller's `onClick`
 * runs.
 */
package app.ui.loader

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.icons.ButtonSize
import app.ui.theme.LoadingContentColor
import app.ui.theme.OctopusRippleTheme
import app.ui.theme.OctopusTheme
import androidx.compose.ui.text.TextStyle

@Composable
public fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.NORMAL,
    isInverted: Boolean = false,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    isHapticEnabled: Boolean = false,
    onClick: () -> Unit
) {
    // The host `View` is read here, during composition, because the click lambda runs outside
    // composition and cannot read `LocalView` itself.
    val view = LocalView.current
    // This `Box` is the parent that the overlay's `matchParentSize` measures against. Children
    // using `matchParentSize` don't count toward the `Box`'s size, so the overlay takes exactly
    // the `Button`'s bounds.
    Box(modifier, contentAlignment = Alignment.Center) {
        val rippleColor =
            if (isInverted) OctopusTheme.colors.primaryButton.secondaryButton.ripplePrimary
            else OctopusTheme.colors.primaryButton.primaryButton.ripplePrimary

        OctopusRippleTheme(rippleColor, 0.2f) {
            val colors = buttonColors(isInverted)
            val shape = OctopusTheme.shapes.pill

            // `SMALL` hugs its content and `NORMAL` stretches to the full width. Both set only a
            // minimum height, so a label that needs more room can still make the button taller.
            val height = when (size) {
                ButtonSize.SMALL -> Modifier.wrapContentWidth()
                    .defaultMinSize(minHeight = OctopusTheme.dimensions.buttonDimensions.heightSmall)

                ButtonSize.NORMAL -> Modifier.fillMaxWidth()
                    .defaultMinSize(minHeight = OctopusTheme.dimensions.buttonDimensions.heightNormal)
            }
            val paddings = PaddingValues(
                horizontal = OctopusTheme.spacings.medium,
                vertical = OctopusTheme.spacings.small
            )

            Button(
                modifier = height,
                onClick = {
                    if (isHapticEnabled) {
                        // The feedback fires before `onClick`, and only when `isHapticEnabled` is
                        // true; the system may still skip it depending on device settings.
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                    onClick()
                },
                enabled = isEnabled,
                shape = shape,
                contentPadding = paddings,
                colors = colors
            ) {
                val buttonTextStyle = TextStyle(fontFamily = OctopusTheme.typography.typography)
                val textSize = fontSizeResource(ButtonType.PRIMARY.textSizeRes)
                // While loading, the label takes `LoadingContentColor` whatever `isEnabled` is.
                // Otherwise `resolveTextColor` picks from both flags, and that explicit colour
                // overrides the content colour from `buttonColors`.
                val contentColor =
                    if (isLoading) LoadingContentColor
                    else OctopusTheme.colors.primaryButton.resolveTextColor(isInverted, isEnabled)

                Text(
                    text = text,
                    color = contentColor,
                    fontSize = textSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = buttonTextStyle
                )
            }

            // The loader is laid over the whole button while loading.
            if (isLoading) {
                // Declared after `Button` in the same `Box`, so it is drawn on top of the button.
                Box(
                    Modifier.matchParentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The loader uses the palette's normal `textColor`, so it matches the label
                    // colour of an enabled button of the same variant.
                    val loaderColor =
                        if (isInverted) OctopusTheme.colors.primaryButton.secondaryButton.textColor
                        else OctopusTheme.colors.primaryButton.primaryButton.textColor

                    // A bar 6 dp tall, inset on each side by the medium spacing so it stays clear
                    // of the pill's rounded ends.
                    ButtonLoader(
                        Modifier.padding(horizontal = OctopusTheme.spacings.medium).height(6.dp),
                        loaderColor
                    )
                }
            }
        }
    }
}

@Composable
private fun buttonColors(isInverted: Boolean) = if (isInverted) {
    ButtonDefaults.buttonColors(
        backgroundColor = OctopusTheme.colors.primaryButton.secondaryButton.backgroundColor,
        contentColor = OctopusTheme.colors.primaryButton.secondaryButton.textColor,
        disabledBackgroundColor = OctopusTheme.colors.primaryButton.secondaryButton.disabledButtonBackgroundOpacity,
        disabledContentColor = OctopusTheme.colors.primaryButton.secondaryButton.disabledButtonContent
    )
} else {
    ButtonDefaults.buttonColors(
        backgroundColor = OctopusTheme.colors.primaryButton.primaryButton.backgroundColor,
        contentColor = OctopusTheme.colors.primaryButton.primaryButton.textColor,
        disabledBackgroundColor = OctopusTheme.colors.primaryButton.primaryButton.disabledButtonBackgroundOpacity,
        disabledContentColor = OctopusTheme.colors.primaryButton.primaryButton.disabledButtonContent
    )
}
