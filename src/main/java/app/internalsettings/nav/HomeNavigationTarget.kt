/*
 * The home destination, as a single NavigationTarget object that can be launched.
 */
package app.internalsettings.nav

object HomeNavigationTarget: NavigationTarget()
