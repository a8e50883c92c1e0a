/*
 * Pairs a location with a region described by four corner locations on its near and far edges.
 */
package com.aldenor.shell.model

data class MapVisibleRegion(
    val location: Location,
    val region: Region
) {
    data class Region(
            val nearLeft: Location,
            val nearRight: Location,
            val farLeft: Location,
            val farRight: Location
    )
}
