// Stands in for the Mapbox Maps SDK v10 style extension (not served by Maven Central): a style keeps the sources
// added to it; nothing is drawn.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String)

fun Style.addSource(source: Source) {
    sources.add(source)
}
