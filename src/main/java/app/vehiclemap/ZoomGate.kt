package app.vehiclemap

/**
 * Checks visibility at a given zoom level.
 */
internal interface ZoomGate {
    /**
     * Returns whether content should be drawn at the given map zoom level.
     */
    fun isVisibleAtZoom(zoomLevel: Float): Boolean
    fun getClusterRadius(): Int
}
