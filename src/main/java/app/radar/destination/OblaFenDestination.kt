package app.radar.destination

import routes.RouteTag

/** Where the radar onboarding goes on: the radar's first screen. */
object OblaFenDestination : RouteTag
