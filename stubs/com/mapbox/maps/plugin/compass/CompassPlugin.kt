// Stands in for the Mapbox Maps SDK v10 compass plugin (not served by Maven Central): it keeps whether it is shown.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin {
    var enabled = true
}

val MapView.compass: CompassPlugin get() = compassPlugin
