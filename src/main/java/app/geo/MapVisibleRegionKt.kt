/*
 * Tests map viewport visibility by treating the region's four corners as a polygon.
 */
package app.geo

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.MapVisibleRegion

fun MapVisibleRegion.containsLocation(location: Location) = GeoUtils.isPointInPolygon(
    point = location,
    polygon = listOf(region.farLeft, region.farRight, region.nearRight, region.nearLeft)
)

/**
 * Half the far-left to near-right diagonal, truncated to an Int.
 */
val MapVisibleRegion.visibleRadius: Int
    get() = (GeoUtils.distanceKm(region.farLeft, region.nearRight) / 2).toInt()
