/*
 * Draws a themed checkbox as an image centred in a fixed-size, ripple-clickable box. The widget
 * keeps no checked state of its own: a tap only reports the inverted value through the callback,
 * so the caller must pass that value back as checked before the image changes. When enabled is
 * false the clickable is turned off and the image is dimmed. The demo shows every checked and
 * enabled pairing.
 */
package octopus.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import com.aldenor.app.R
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable

@Composable
public fun OctopusCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(modifier = modifier) {
        // Remembering the interaction source keeps one instance across recompositions, so the
        // ripple's press state stays tied to this box.
        val interaction = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier.size(OctopusTheme.dimensions.checkBox.size)
                .octopusRippleClickable(
                    color = OctopusTheme.colors.ripple.color,
                    radius = OctopusTheme.dimensions.checkBox.rippleRadius,
                    shape = OctopusTheme.shapes.ripple,
                    enabled = enabled,
                    interactionSource = interaction,
                    role = Role.Checkbox,
                ) {
                    // Emits the opposite of the current value, so checked = true reports false;
                    // the drawable stays the same until the caller recomposes with that new value.
                    onCheckedChange(!checked)
                }
                .semantics(mergeDescendants = true) {},
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = if (checked) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked),
                contentDescription = if (checked) "checked" else "unchecked",
                alpha = if (enabled) 1f else 0.38f,
            )
        }
    }
}

/**
 * The callbacks do nothing, so clicking these samples never changes how they look.
 */
@Composable
public fun OctopusCheckBoxComposeDemo() {
    OctopusTheme {
        Row {
            OctopusCheckBox(checked = true, onCheckedChange = {})
            OctopusCheckBox(checked = false, onCheckedChange = {})
            OctopusCheckBox(checked = true, onCheckedChange = {}, enabled = false)
            OctopusCheckBox(checked = false, onCheckedChange = {}, enabled = false)
        }
    }
}
