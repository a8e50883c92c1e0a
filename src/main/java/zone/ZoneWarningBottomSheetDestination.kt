/*
 * A module-internal route tag carrying the warning type. Data-class equality compares by that
 * type.
 */
package zone

import routes.RouteTag

internal data class ZoneWarningBottomSheetDestination(val zoneWarningType: ZoneWarningType) : RouteTag
