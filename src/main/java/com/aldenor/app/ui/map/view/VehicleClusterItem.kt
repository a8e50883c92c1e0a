package com.aldenor.app.ui.map.view

import com.aldenor.app.model.Vehicle
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/** A free vehicle on the map, clustered with the vehicles of its type. */
data class VehicleClusterItem(
    val lat: Double,
    val lng: Double,
    val id: String,
    val type: Vehicle.Type,
    val isSwappable: Boolean
) : ClusterItem {
    override fun getPosition(): LatLng = LatLng(lat, lng)

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
