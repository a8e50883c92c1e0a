/*
 * Renders one vehicle type's cluster items through the clustering library, using a zoom level
 * cached from the camera. shouldRenderAsCluster defers to the library's rule only while the cached
 * zoom is below maxClusterZoom. The cache changes only in onCameraMove, so a zoom change counts
 * only once that has been called before clustering runs again.
 */
package com.aldenor.app.ui.map.view.renderer

import android.content.Context
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.view.MarkerIcons
import com.aldenor.app.ui.map.view.VehicleClusterItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/** The vehicles of one type: each a marker with its type's icon, clustered below maxClusterZoom. */
class VehicleClusterRenderer(
    context: Context,
    private val googleMap: GoogleMap,
    clusterManager: ClusterManager<VehicleClusterItem>,
    private val markerIcons: MarkerIcons,
    private val type: Vehicle.Type,
    private val maxClusterZoom: Float
) : DefaultClusterRenderer<VehicleClusterItem>(context, googleMap, clusterManager) {
    /**
     * Starts from the camera's zoom at the time the renderer is built.
     */
    private var zoom: Float = googleMap.cameraPosition.zoom

    override fun onBeforeClusterItemRendered(item: VehicleClusterItem, markerOptions: MarkerOptions) {
        markerOptions.icon(markerIcons.vehicleIcon(type, item.isSwappable)).anchor(0.5f, 0.5f)
    }

    /**
     * For example, with maxClusterZoom 15, at zoom 16 every item is drawn alone; at zoom 12 the
     * library's default rule decides.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<VehicleClusterItem>): Boolean =
        zoom < maxClusterZoom && super.shouldRenderAsCluster(cluster)

    /** The camera came to rest: clustering follows its zoom. */
    fun onCameraMove() {
        zoom = googleMap.cameraPosition.zoom
    }
}
