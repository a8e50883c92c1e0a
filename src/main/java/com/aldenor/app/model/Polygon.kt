package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng

data class Polygon(val coordinates: List<List<LatLng>>) : ZoneGeometry() {

    /**
     * The first ring is the outer boundary; any later rings are holes.
     */
    override val exteriorRing = coordinates.firstOrNull().orEmpty()
}
