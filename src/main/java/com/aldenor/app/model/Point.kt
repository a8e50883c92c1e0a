/*
 * Single-coordinate zone geometry whose exterior ring holds only that coordinate.
 */
package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng

data class Point(val coordinate: LatLng) : ZoneGeometry() {

    override val exteriorRing = listOf(coordinate)
}
