// Stands in for the Mapbox Maps SDK v10 style extension (not served by Maven Central): line layer property values.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class LineCap(val value: String) { BUTT("butt") }

enum class LineJoin(val value: String) { BEVEL("bevel") }
