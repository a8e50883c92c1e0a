// Stands in for the Mapbox Maps SDK v10 (com.mapbox.maps:android, not served by Maven Central): a loaded style
// keeps the sources and layers added to it (see extension.style); nothing is drawn.
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style {
    val sources = mutableListOf<Source>()
    val layers = mutableListOf<Layer>()

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
