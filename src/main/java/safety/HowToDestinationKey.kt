/*
 * Singleton route tag without arguments, usable as a fixed key.
 */
package safety

import routes.RouteTag

object HowToDestinationKey : RouteTag
