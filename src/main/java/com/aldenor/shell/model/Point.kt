/*
 * A single-coordinate geometry whose exterior ring is just that one location.
 */
package com.aldenor.shell.model

data class Point(val coordinate: GeoJsonCoordinate) : ZoneGeometry() {
    override val exteriorRing: List<Location> = listOf(coordinate.toLocation())
}
