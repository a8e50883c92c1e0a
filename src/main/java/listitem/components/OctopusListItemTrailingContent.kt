/*
 * Draws the trailing slot of a list item as an end-aligned Column holding a checkbox, a switch or
 * a forward chevron, chosen by the content type. A wrapper type is unwrapped once to its inner
 * content first.
 */
package listitem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.icon.OctopusIcon
import app.icons.ButtonSize
import app.icons.Icon
import app.ui.theme.OctopusTheme
import listitem.model.ListItemContentType
import listitem.model.ListItemContentWrapper
import octopus.compose.widget.ListItemSwitch
import octopus.compose.widget.OctopusCheckBox

@Composable
fun OctopusListItemTrailingContent(
    type: ListItemContentType,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        // Wrapped content is rendered by its inner type
        val content = if (type is ListItemContentWrapper) type.content else type

        // Checkbox and switch get the theme's horizontal padding and pass the caller's checked
        // state and callback straight through, while the chevron gets no padding and no click
        // handler. Unmatched types leave the column empty, though the modifier still applies.
        when (content) {
            is ListItemContentType.Checkbox ->
                OctopusCheckBox(
                    checked = content.checked,
                    onCheckedChange = content.onCheckedChange,
                    modifier = Modifier
                        .padding(horizontal = OctopusTheme.spacings.horizontalPadding)
                )

            is ListItemContentType.Switch -> ListItemSwitch(
                modifier = Modifier
                    .padding(horizontal = OctopusTheme.spacings.horizontalPadding),
                checked = content.checked,
                onCheckedChange = content.onCheckedChange,
            )

            is ListItemContentType.Chevron -> OctopusIcon(
                icon = Icon.CHEVRON_FORWARD,
                size = ButtonSize.NORMAL
            )

            else -> {}
        }

    }
}
