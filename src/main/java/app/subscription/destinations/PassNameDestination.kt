package app.subscription.destinations

import routes.RouteTag

/** The notice that the payment of the named subscription failed. */
data class PassNameDestination(val passName: String) : RouteTag
