/*
 * A closed set of launchable targets, a home and a settings destination, each a stateless
 * singleton.
 */
package app.navigation7

import app.launch.Launchable

sealed class NavigationDestination: Launchable {

    object HomeDestination : NavigationDestination()
    object SettingsDestination: NavigationDestination()
}
