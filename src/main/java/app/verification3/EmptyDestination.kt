/*
 * Data-free route tag that the navigator resolves to the licence verification fragment.
 */
package app.verification3

import routes.RouteTag

object EmptyDestination : RouteTag
