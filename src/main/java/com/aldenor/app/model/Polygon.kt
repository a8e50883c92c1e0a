package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng

data class Polygon(val coordinates: List<List<LatLng>>) : ZoneGeometry() {

    /**
     * Flattening merges every ring, holes included, into one list in order.
     */
    override val exteriorRing = coordinates.flatten()
}
