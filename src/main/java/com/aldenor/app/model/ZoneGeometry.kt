/*
 * Sealed base for zone shapes, each exposing its exterior ring as LatLng points.
 */
package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng

sealed class ZoneGeometry {
    abstract val exteriorRing: List<LatLng>
}
