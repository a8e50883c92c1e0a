/*
 * The settings destination, as a single NavigationTarget object instance.
 */
package app.internalsettings.nav

object SettingsNavigationTarget: NavigationTarget()
