/*
 * Parking and zones of a city; a city with an empty zone list counts as unsupported.
 */
package com.aldenor.app.model

data class City(
    val parking: List<Parking>,
    val zones: List<Zone>
) {
    val isSupported: Boolean
        get() = zones.isNotEmpty()
}
