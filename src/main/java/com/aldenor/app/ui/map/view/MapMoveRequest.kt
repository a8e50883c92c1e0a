package com.aldenor.app.ui.map.view

/** A request to centre the map on a point; keepZoomLevel leaves the zoom as it is. */
data class MapMoveRequest(val lat: Double, val lng: Double, val keepZoomLevel: Boolean = false)
