package radar

import routes.RouteTag

/** Where the radar's flow goes when no vehicle is near the radar. */
object RadarNoVehicleDestination : RouteTag
