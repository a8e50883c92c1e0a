/*
 * Holds four values set from outside. For a marker whose tag is a VehicleClusterItem, it builds a
 * plain TextView showing the distance in metres, but only when gallaRo is false, the map is zoomed
 * in, the marker is the selected vehicle and a distance has been set. In every other case it
 * returns null.
 */
package com.aldenor.app.ui.map.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The info window over the selected vehicle: its distance from the rider, shown when zoomed in and
 * outside a ride.
 */
class MapInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {
    private var zoomedIn = false
    private var gallaRo = false
    private var selectedVehicleId: String? = null
    private var distance: Int? = null

    fun setZoomedIn(zoomedIn: Boolean) {
        this.zoomedIn = zoomedIn
    }

    fun setGallaRo(gallaRo: Boolean) {
        this.gallaRo = gallaRo
    }

    fun setSelectedVehicleId(id: String) {
        selectedVehicleId = id
    }

    fun setDistance(distance: Int) {
        this.distance = distance
    }

    override fun getInfoWindow(marker: Marker): View? {
        val item = marker.tag as? VehicleClusterItem ?: return null
        // The property is copied to a local so that the null check smart-casts it.
        val distance = distance
        if (gallaRo || !zoomedIn || item.id != selectedVehicleId || distance == null) return null
        return TextView(context).apply { text = "$distance m" }
    }

    /**
     * When getInfoWindow also returns null, the map falls back to its default info window.
     */
    override fun getInfoContents(marker: Marker): View? = null
}
