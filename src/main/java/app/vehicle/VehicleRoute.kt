package app.vehicle

import com.aldenor.shell.model.Vehicle
import routes.RouteTag

/**
 * Opens the vehicle's screen (its card, where the ride is ended).
 */
data class VehicleRoute(val vehicle: Vehicle) : RouteTag
