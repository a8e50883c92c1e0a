package app.torvoza.icons

import app.icons.Icon

/** The in-app navigation's icons: the map's entry point to it is the directions symbol. */
object TorvoZaIcons {
    val entryPoint: Icon = Icon.DIRECTIONAL_SELECTED
}
