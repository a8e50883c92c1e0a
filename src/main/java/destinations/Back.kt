package destinations

import routes.RouteTag

/**
 * Leave the current screen.
 */
object Back : RouteTag
