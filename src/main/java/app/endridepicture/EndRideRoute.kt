package app.endridepicture

import routes.RouteTag

/**
 * Opens the end ride picture for the ride; [key] names the screen that asked, which gets the result.
 */
data class EndRideRoute(val key: String, val rideId: String) : RouteTag
