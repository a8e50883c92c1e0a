// Stands in for the Mapbox Maps SDK v10 style extension (not served by Maven Central): a GeoJSON source keeps its data.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {
    var featureCollection: FeatureCollection? = null
        private set

    fun featureCollection(value: FeatureCollection) = apply { featureCollection = value }
}

fun geoJsonSource(id: String, block: GeoJsonSource.() -> Unit): GeoJsonSource = GeoJsonSource(id).apply(block)
