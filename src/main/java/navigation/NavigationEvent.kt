package navigation

import app.launch.Launchable

/**
 * Navigation events that a presenter sends to its screen; Back closes the screen.
 */
sealed class NavigationEvent : Launchable {
    object Back : NavigationEvent()
}
