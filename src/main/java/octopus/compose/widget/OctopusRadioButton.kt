/*
 * Builds a radio button row from a tinted state icon and an optional label. OctopusRadioButton
 * remembers one MutableInteractionSource and gives it to two selectables: the row's, which draws
 * no indication, and the inner OctopusRadio's, which draws an unbounded ripple. Because of this,
 * presses anywhere on the row show the ripple around the icon. Both selectables get the same
 * selected, enabled and onClick values. OctopusRadio takes its icon from resolveDrawable and its
 * tint from resolveColor. The Suppress covers deprecated calls such as rememberRipple.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package octopus.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.aldenor.app.R
import app.compose.text.MaxLines
import app.compose.text.OctopusTextImpl
import com.aldenor.octopus.common.text.TextType
import app.ui.theme.OctopusTheme
import util.enabledColor

/**
 * Draws only the circle. requiredSize fixes its size even if the row's constraints differ. The
 * text is used only to build the image's content description.
 */
@Composable
private fun OctopusRadio(
    checked: Boolean,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    onClick: () -> Unit,
    text: String?
) {
    // The padding comes before requiredSize, so the touch and ripple area is the padded box.
    // Setting bounded = false lets the ripple spread past that box up to rippleRadius.
    Box(
        modifier = Modifier
            .padding(OctopusTheme.dimensions.radioButton.padding)
            .requiredSize(OctopusTheme.dimensions.radioButton.size)
            .selectable(
                selected = checked,
                interactionSource = interactionSource,
                indication = rememberRipple(
                    color = OctopusTheme.colors.ripple.color,
                    bounded = false,
                    radius = OctopusTheme.dimensions.radioButton.rippleRadius
                ),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
            // merges the radio's children into a single semantics node
            .semantics(mergeDescendants = true) {}
    ) {
        // The state word is joined to the label. For example, the demo gives "Radio button -
        // selected".
        val statusText = if (checked) "selected" else "unselected"
        // Tinting with a ColorFilter lets one drawable per state take any theme color, chosen here
        // by resolveColor.
        Image(
            painter = resolveDrawable(checked),
            contentDescription = "$text - $statusText",
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(resolveColor(checked, enabled))
        )
    }
}

@Composable
fun OctopusRadioButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The source is remembered, so it stays the same across recompositions. It is shared with
    // OctopusRadio so that press interactions on the row reach the radio's ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(modifier = modifier) {
        // The row's selectable makes the whole row, label included, a click target. Its null
        // indication leaves the radio's ripple as the only visual feedback.
        Row(
            modifier = Modifier
                .padding(OctopusTheme.dimensions.radioButton.rowPadding)
                .wrapContentWidth()
                .selectable(
                    selected = selected,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.RadioButton,
                    onClick = onClick
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio gets the same onClick and enabled values as the row, so tapping the icon
            // acts like tapping the label.
            OctopusRadio(selected, interactionSource, enabled, onClick, text)

            // Without text, only the circle is drawn.
            if (text != null) {
                // A disabled label is faded to 0.38 alpha rather than recolored. The label is cut
                // to two lines with an ellipsis.
                OctopusTextImpl(
                    text,
                    Modifier.alpha(if (enabled) 1f else 0.38f),
                    TextType.BODY_2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MaxLines.MaxLinesLimit(2)
                )
            }
        }
    }
}

@Composable
fun OctopusRadioButtonComposeDemo() {
    OctopusTheme {
        OctopusRadioButton(text = "Radio button", selected = true, onClick = {})
    }
}

/**
 * Picks the theme color for the checked state, then passes it with the enabled flag to
 * enabledColor, whose result is the final tint.
 */
@Composable
fun resolveColor(checked: Boolean, enabled: Boolean): Color {
    val base = if (checked) OctopusTheme.colors.radioSelected else OctopusTheme.colors.radioUnselected
    return enabledColor(base, enabled)
}

/**
 * The same checked flag chooses the drawable and, in resolveColor, the tint, so the icon and its
 * color always agree on state.
 */
@Composable
fun resolveDrawable(checked: Boolean): Painter =
    painterResource(id = if (checked) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected)
