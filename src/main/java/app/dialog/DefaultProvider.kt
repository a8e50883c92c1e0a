/*
 * Defines a stateless singleton that is a RouteTag and adds no members of its own.
 */
package app.dialog

import routes.RouteTag

object DefaultProvider : RouteTag
