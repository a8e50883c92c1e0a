/*
 * Wraps either entry kind so one list holds both.
 */
package app.menu

sealed class MenuItem() {
    class NavigationMenuItem(val navigationItem: MenuEntry) : MenuItem()
    class ToggleMenuItem(val toggleItem: ToggleMenuEntry) : MenuItem()
}
