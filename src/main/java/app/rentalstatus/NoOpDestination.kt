/*
 * Singleton route tag with no properties, usable anywhere a RouteTag is expected.
 */
package app.rentalstatus

import routes.RouteTag

object NoOpDestination : RouteTag
