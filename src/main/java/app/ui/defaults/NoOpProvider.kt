/*
 * Declares NoOpProvider as a singleton RouteTag with no members of its own.
 */
package app.ui.defaults

import routes.RouteTag

object NoOpProvider : RouteTag
