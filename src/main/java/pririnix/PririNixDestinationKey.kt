package pririnix

import routes.RouteTag

/**
 * The rider stats home, opened from the drawer and from a rider stats link.
 */
object PririNixDestinationKey : RouteTag
