/*
 * Draws a chip from a Chip2's state: a shape-filled background, brand-colored when checked and
 * tertiary otherwise, with one line of text in bold or regular. A click calls the chip's
 * onCheckedListener with the inverse of isChecked, then passes chipId to onClick. The composable
 * keeps no checked state, so its look changes once the caller supplies a Chip2 with new values.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package chip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.chip.Chip2
import app.ui.theme.AppTheme
import util.enabledColor

@Composable
fun OctopusChip(
    chip: Chip2,
    modifier: Modifier = Modifier,
    onClick: (chipId: Int) -> Unit = {},
) {
    // Merging descendants lets accessibility services read the chip and its text as one node; the
    // empty block adds no properties of its own.
    val semantics = modifier.semantics(mergeDescendants = true) {}

    Box(
        modifier = semantics,
        contentAlignment = Alignment.CenterStart
    ) {
        val shape = AppTheme.shapes.chip
        val color = when (chip.isChecked) {
            true -> AppTheme.colors.brand.primary
            false -> AppTheme.colors.background.tertiary
        }
        // Clip comes after background, so it bounds the ripple and content drawn later rather than
        // the fill, which already uses the shape.
        val background = Modifier
            .background(color = enabledColor(color, chip.isEnabled), shape = shape)
            .clip(AppTheme.shapes.chip)
        val enabled = chip.isEnabled
        // Remembered so the same interaction source, and any ripple in progress, survives
        // recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val rippleColor = AppTheme.colors.content.tertiary
        // Clickable sits before the min size and padding, so the whole padded area, including the
        // 24 dp sides, takes taps; when isEnabled is false no click is handled.
        val padding = background
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(color = rippleColor),
                enabled = enabled,
                role = Role.Button,
                onClick = {
                    chip.onCheckedListener(!chip.isChecked)
                    onClick(chip.chipId)
                }
            )
            .defaultMinSize(minHeight = AppTheme.dimensions.chip.minHeight)
            .padding(horizontal = 24.dp)
            .wrapContentWidth()

        val verticalAlignment = Alignment.CenterVertically
        Row(
            modifier = padding,
            verticalAlignment = verticalAlignment,
        ) {
            val textStyle = when (chip.isChecked) {
                true -> AppTheme.typography.label.bold
                false -> AppTheme.typography.label.regular
            }
            // A checked but disabled chip keeps the style's own color
            val style = if (chip.isChecked && !chip.isEnabled) {
                textStyle
            } else {
                textStyle.copy(color = enabledColor(textStyle.color, chip.isEnabled))
            }
            Text(
                text = chip.text.toString(),
                modifier = Modifier,
                style = style,
            )
        }
    }
}
