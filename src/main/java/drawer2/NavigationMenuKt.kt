/*
 * Shows the section's navigation items in a lazy list, with one menu row per item and a chevron as
 * the trailing icon. Each item's flags set how its row looks, and a tap calls that item's own
 * onItemClicked.
 */
package drawer2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.compose.menu.MenuListItem
import app.compose.menu.MenuListItemTrailing
import app.resources.ResourceIds
import app.banner.LabelStyle
import drawer.NavigationItemsSection

@Composable
fun NavigationMenu(
    menuSection: NavigationItemsSection,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.testTag("nav_drawer_menu_list"),
        ) {
            // The name comes from the item's nameId string resource. The badge text is null unless
            // isNewBadgeShown is true, though the FRESH style is passed either way.
            // isAttentionShown is what marks the row as selected.
            items(menuSection.items) { item ->
                MenuListItem(
                    title = stringResource(item.nameId),
                    icon = item.iconId,
                    badgeText = if (item.isNewBadgeShown) stringResource(ResourceIds.badgeLabel) else null,
                    badgeStyle = LabelStyle.FRESH,
                    selected = item.isAttentionShown,
                    trailing = MenuListItemTrailing.Icon.Chevron,
                    onClick = { item.onItemClicked.invoke() },
                )
            }
        }
    }
}
