/*
 * Draws two icon buttons stacked in one column, sharing a single shadow and outline shape, with a
 * 1dp divider between them, plus a demo that shows the group inside the theme. The caller supplies
 * both icons, both click handlers and the enabled flags. Each flag and handler reaches only its
 * own button's clickable modifier, so the two buttons respond separately.
 */
package brilatia

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.compose.demo.subSection
import app.compose.icon.OctopusIcon
import app.icons.Icon
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable

@Composable
fun BrilaTia(
    topIconType: Icon,
    bottomIconType: Icon,
    modifier: Modifier = Modifier,
    onTopButtonClick: () -> Unit = {},
    onBottomButtonClick: () -> Unit = {},
    topEnabled: Boolean = true,
    bottomEnabled: Boolean = true,
) {
    // Using one shape for both the shadow and the white background keeps the group's outline and
    // its shadow the same.
    val groupShape = OctopusTheme.shapes.iconButton
    // The caller's modifier goes on this outer Box, so outside padding or placement never changes
    // the group's own shape or shadow.
    Box(modifier = modifier) {
        // Modifier.shadow clips its content to the shape when the elevation is above zero, so the
        // buttons' square backgrounds take the group's outline. The column is two button sizes
        // plus 1dp tall: with a 48dp button size, that is 48dp wide and 97dp tall.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = OctopusTheme.dimensions.iconButtonDimensions.elevation,
                    shape = groupShape
                )
                .background(Color.White, groupShape)
                .wrapContentSize()
        ) {
            // Each button remembers its own interaction source, so a press on one does not show
            // ripple or press state on the other. The ripple radius equals the button size.
            Box(
                Modifier
                    .background(OctopusTheme.colors.iconButton.normal.backgroundColor)
                    .size(OctopusTheme.dimensions.iconButtonDimensions.size)
                    .octopusRippleClickable(
                        role = Role.Button,
                        radius = OctopusTheme.dimensions.iconButtonDimensions.size,
                        color = OctopusTheme.colors.iconButton.normal.rippleColor,
                        enabled = topEnabled,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onTopButtonClick
                    )) {
                OctopusIcon(
                    icon = topIconType,
                )
            }

            // Divider between the two buttons
            Spacer(
                Modifier
                    .background(OctopusTheme.colors.divider)
                    .size(
                        width = OctopusTheme.dimensions.iconButtonDimensions.size,
                        height = 1.dp
                    )
            )

            Box(
                Modifier
                    .background(OctopusTheme.colors.iconButton.normal.backgroundColor)
                    .size(OctopusTheme.dimensions.iconButtonDimensions.size)
                    .octopusRippleClickable(
                        role = Role.Button,
                        radius = OctopusTheme.dimensions.iconButtonDimensions.size,
                        color = OctopusTheme.colors.iconButton.normal.rippleColor,
                        enabled = bottomEnabled,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onBottomButtonClick
                    )) {
                OctopusIcon(
                    icon = bottomIconType,
                )
            }
        }
    }
}

/**
 * Shows one enabled group with the same icon on both buttons and forwards both clicks to the
 * caller.
 */
@Composable
fun BrilaTiaComposeDemo(onTopButtonClick: () -> Unit, onBottomButtonClick: () -> Unit) {
    // The theme wraps the whole demo because BrilaTia reads its shapes, colors and dimensions from
    // the theme.
    OctopusTheme {
        Column {
            subSection("Group - Enabled") {
                BrilaTia(
                    topIconType = Icon.FILTER,
                    bottomIconType = Icon.FILTER,
                    modifier = Modifier.padding(OctopusTheme.spacings.medium),
                    onTopButtonClick = onTopButtonClick,
                    onBottomButtonClick = onBottomButtonClick
                )
            }
        }
    }
}
