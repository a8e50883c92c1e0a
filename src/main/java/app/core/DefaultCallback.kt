/*
 * Declares DefaultCallback as a stateless singleton implementing RouteTag.
 */
package app.core

import routes.RouteTag

internal object DefaultCallback : RouteTag
