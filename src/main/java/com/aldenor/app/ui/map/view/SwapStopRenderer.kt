/*
 * Keeps one marker collection for the swap spots, made on the first render and reused after that.
 * Each render empties it and, unless the isGallaRo argument is true, adds one marker per host, so
 * the latest host list replaces the one before it.
 */
package com.aldenor.app.ui.map.view

import com.aldenor.app.model.Host
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager

/** The battery swap spots, each a marker tagged "swap_stop" + its id; hidden during a ride. */
class SwapStopRenderer(private val markerIcons: MarkerIcons, private val onClick: (Marker) -> Boolean) {
    private var collection: MarkerManager.Collection? = null
    private var isGallaRo = false

    fun render(markerManager: MarkerManager, hosts: List<Host>, isGallaRo: Boolean) {
        // The collection and its click listener are made only once, so later renders reuse it and
        // taps keep going to the onClick given at construction.
        val markers = collection ?: markerManager.newCollection().also {
            it.setOnMarkerClickListener { marker -> onClick(marker) }
            collection = it
        }
        markers.clear()
        if (isGallaRo) return
        hosts.forEach { host ->
            markers.addMarker(MarkerOptions().position(com.google.android.gms.maps.model.LatLng(host.lat, host.lng)).icon(markerIcons.swapStopIcon()))
                .tag = "swap_stop${host.id}"
        }
    }

    fun clear() {
        collection?.clear()
    }

    fun setGallaRo(isGallaRo: Boolean) {
        this.isGallaRo = isGallaRo
        if (isGallaRo) clear()
    }
}
