/*
 * Exposes an icon composable that takes an Icon value and passes its resId, with the other
 * arguments unchanged, to OctopusIconImpl.
 */
package app.compose.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons.ButtonSize
import app.icons.Icon
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle

@Composable
fun OctopusIcon(
    modifier: Modifier = Modifier,
    icon: Icon = Icon.NONE,
    size: ButtonSize = ButtonSize.NORMAL,
    style: BadgeStyle = BadgeStyle.default()
) = OctopusIconImpl(
        modifier = modifier,
        resId = icon.resId,
        size = size,
        style = style
)
