/*
 * Wraps a parking zone violation as a RouteTag.
 */
package app.endride

import parking2.ParkingZoneViolation
import routes.RouteTag

class ObneZoState(
  val obneZo: ParkingZoneViolation,
) : RouteTag
