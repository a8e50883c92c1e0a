/*
 * A RouteTag singleton; every reference points to one shared instance.
 */
package app.pricing.api

import routes.RouteTag

object IdleState: RouteTag
