/*
 * Lays out one menu row and defines a sealed type for what the row's end shows. The row fills the
 * width, is tinted when selected and is clickable as a whole. The title takes the spare width, so
 * the optional badge and the trailing icon sit at the end.
 */
package app.compose.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.banner.LabelStyle
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import badge.OctopusBadgeText

/** What a menu row shows at its end. */
sealed interface MenuListItemTrailing {
    sealed class Icon(val icon: app.icons.Icon) : MenuListItemTrailing {
        object Chevron : Icon(app.icons.Icon.CHEVRON_FORWARD)
    }
}

/** A menu row: icon, title, an optional badge and the trailing icon; a selected row is highlighted. */
@Composable
fun MenuListItem(
    title: String,
    icon: Int,
    badgeText: String?,
    badgeStyle: LabelStyle,
    selected: Boolean,
    trailing: MenuListItemTrailing,
    onClick: () -> Unit,
) {
    // Background comes before clickable and padding after it, so the highlight and the click area
    // both cover the padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) OctopusTheme.colors.selectedBackground else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(OctopusTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(icon), contentDescription = null)
        // weight(1f) gives the title all the width that the icon, badge and trailing icon leave
        // over.
        OctopusText(text = title, modifier = Modifier.weight(1f).padding(horizontal = OctopusTheme.spacings.medium))
        badgeText?.let { OctopusBadgeText(text = it, style = badgeStyle) }
        // A trailing that is not an Icon draws nothing here.
        if (trailing is MenuListItemTrailing.Icon) OctopusIcon(icon = trailing.icon)
    }
}
