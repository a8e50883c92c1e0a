/*
 * Sealed base for launchable navigation targets, with one default target nested inside.
 */
package app.internalsettings.nav

import app.launch.Launchable

sealed class NavigationTarget: Launchable {
    object DefaultNavigationTarget : NavigationTarget()
}
