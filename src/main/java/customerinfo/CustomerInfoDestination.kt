package customerinfo

import routes.RouteTag

/**
 * The rider's customer info screen, opened from the account menu.
 */
object CustomerInfoDestination : RouteTag
