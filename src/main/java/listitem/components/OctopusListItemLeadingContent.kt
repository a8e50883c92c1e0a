/*
 * Draws the leading slot of a list item inside a Column. It shows a normal-sized icon, or an empty
 * spacer sized by the theme's icon placeholder spacing when the icon is Icon.NONE.
 */
package listitem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.icon.OctopusIcon
import app.icons.ButtonSize
import app.icons.Icon
import app.ui.theme.OctopusTheme

@Composable
fun OctopusListItemLeadingContent(
    iconType: Icon,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // Icon.NONE draws nothing visible but still takes up the placeholder size, so the slot
        // never collapses to zero width.
        if (iconType == Icon.NONE)
            Spacer(
                modifier = Modifier
                    .size(OctopusTheme.spacings.iconPlaceholder)
            )
        else
            OctopusIcon(
                icon = iconType,
                size = ButtonSize.NORMAL,
            )
    }
}
