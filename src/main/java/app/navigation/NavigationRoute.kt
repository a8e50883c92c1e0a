package app.navigation

import routes.RouteTag

/** Route tag of the in-ride navigation to the chosen destination: the active navigation sheet. */
object NavigationRoute : RouteTag
