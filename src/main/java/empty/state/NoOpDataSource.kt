/*
 * Provides a stateless singleton RouteTag with no members of its own.
 */
package empty.state

import routes.RouteTag

object NoOpDataSource : RouteTag
