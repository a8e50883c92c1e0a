package lt

import routes.RouteTag

/**
 * Start a ride: the map with the vehicles around the rider.
 */
class RideDestination : RouteTag
