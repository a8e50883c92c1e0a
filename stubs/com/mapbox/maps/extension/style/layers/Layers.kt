// Stands in for the Mapbox Maps SDK v10 style extension (not served by Maven Central): a style keeps the layers
// added to it; nothing is drawn.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

abstract class Layer(val layerId: String)

fun Style.addLayer(layer: Layer) {
    layers.add(layer)
}
