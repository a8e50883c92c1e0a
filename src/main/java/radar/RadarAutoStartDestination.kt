package radar

import routes.RouteTag

/** Where the expired radar's flow goes when no vehicle is near: the radar can be set again. */
object RadarAutoStartDestination : RouteTag
