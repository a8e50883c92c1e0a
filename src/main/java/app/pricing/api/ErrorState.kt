package app.pricing.api

import routes.RouteTag

/**
 * Route tag for the error screen; one shared instance.
 */
object ErrorState : RouteTag
