package app.torretix.navigation

import routes.RouteTag

/**
 * The damage report's thank-you screen for the vehicle with [vehicleCode].
 */
data class ButtonStateColors(val vehicleCode: Int) : RouteTag
