/*
 * Declares an internal singleton that implements RouteTag and adds no members.
 */
package app.flags3

import routes.RouteTag

internal object FlagSourceHolder : RouteTag
