/*
 * Another RouteTag singleton, distinct by identity from IdleState and ErrorState.
 */
package app.pricing.api

import routes.RouteTag

object LoadingState: RouteTag
