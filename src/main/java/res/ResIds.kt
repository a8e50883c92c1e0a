package res

import com.aldenor.app.R

/**
 * The ids and theme of the settings screens, as their activity and bindings name them.
 */
object ResIds {
    @JvmField val NAV_BAR = R.id.navBar
    @JvmField val settings = R.style.SettingsTheme
}
