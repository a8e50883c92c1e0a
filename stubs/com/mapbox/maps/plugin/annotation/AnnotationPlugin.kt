// Stands in for the Mapbox Maps SDK v10 annotation plugin (not served by Maven Central): it keeps the managers it
// creates (annotation.generated), which keep the annotations they create; nothing is drawn.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin {
    val managers = mutableListOf<Any>()
}

val MapView.annotations: AnnotationPlugin get() = annotationPlugin
