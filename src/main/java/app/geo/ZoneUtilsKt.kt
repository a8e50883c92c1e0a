/*
 * Tests whether a location lies inside the zone's exterior ring polygon.
 */
package app.geo

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Zone

fun Zone.containsLocation(latLng: Location) = GeoUtils.isPointInPolygon(latLng, exteriorRing)
