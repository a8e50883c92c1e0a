package dui

import routes.RouteTag

/** The DUI prevention prompt (the map opens it while the game's prompt is due). */
object DuiDestination : RouteTag
