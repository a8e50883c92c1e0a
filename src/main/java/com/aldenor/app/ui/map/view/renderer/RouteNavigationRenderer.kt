package com.aldenor.app.ui.map.view.renderer

import com.aldenor.app.model.InfoBubble
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.collections.MarkerManager

/**
 * Route navigation's layer of the map: the map it draws on, the vehicles' visibility it switches
 * while a route is shown and where its notices go; kept from attach until dispose.
 */
class RouteNavigationRenderer {
    private var googleMap: GoogleMap? = null
    private var markerManager: MarkerManager? = null
    private var setVehiclesVisible: ((Boolean) -> Unit)? = null
    private var onInfoBubble: ((InfoBubble) -> Unit)? = null

    fun attach(
        googleMap: GoogleMap,
        markerManager: MarkerManager,
        setVehiclesVisible: (Boolean) -> Unit,
        onInfoBubble: (InfoBubble) -> Unit
    ) {
        this.googleMap = googleMap
        this.markerManager = markerManager
        this.setVehiclesVisible = setVehiclesVisible
        this.onInfoBubble = onInfoBubble
    }

    fun dispose() {
        googleMap = null
        markerManager = null
        setVehiclesVisible = null
        onInfoBubble = null
    }
}
