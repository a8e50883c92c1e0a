package drawer

import com.aldenor.app.R

/**
 * Icons of the drawer's menu entries.
 */
object DrawerIcons {
    val drawerItemIcon = R.drawable.drawer_item_icon
}
