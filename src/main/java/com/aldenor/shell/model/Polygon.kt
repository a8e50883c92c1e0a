/*
 * Polygon geometry; only the first ring becomes the exterior, and first() throws if there are
 * none.
 */
package com.aldenor.shell.model

data class Polygon(val coordinates: List<List<GeoJsonCoordinate>>) : ZoneGeometry() {
    override val exteriorRing = coordinates.first().map { it.toLocation() }
}
