package com.aldenor.app.ui.map.view.renderer

import com.google.android.gms.maps.GoogleMap

/** A renderer that draws again when the map's render state changes. */
interface CameraAwareRenderer {
    fun onRenderStateChanged(renderState: RenderState, googleMap: GoogleMap)
}
