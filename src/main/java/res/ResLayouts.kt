package res

import com.aldenor.app.R

/**
 * The layouts of the settings screens, as their activity and bindings name them.
 */
object ResLayouts {
    @JvmField val NAV_LIST = R.layout.nav_list
    @JvmField val ITEM_TITLE = R.layout.item_title
    @JvmField val activitySettings = R.layout.activity_settings
}
