/*
 * Declares a stateless singleton that has the RouteTag type and no members of its own.
 */
package defaults

import routes.RouteTag

object DefaultProvider : RouteTag
