package app.destination

import routes.RouteTag

/**
 * Asks the navigation controller for the screen of one [Destination].
 */
data class NavigationEvent(val destination: Destination) : RouteTag
