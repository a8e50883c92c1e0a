package ll

import routes.RouteTag

/**
 * The contact support screen.
 */
object SupportScreen : RouteTag
