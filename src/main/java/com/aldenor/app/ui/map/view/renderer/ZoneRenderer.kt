/*
 * Parking zone markers live in their own marker collection, and zone outlines are polygons added
 * straight to the map. Each is mapped back to its zone id: markers through zoneIds, which
 * getZoneId reads, and polygons through the polygon click listener. drawnZones remembers the last
 * zone list, so a redraw of the same list can be skipped, and onRenderStateChanged redraws that
 * list under the new state.
 */
package com.aldenor.app.ui.map.view.renderer

import android.content.Context
import android.graphics.Color
import com.aldenor.app.model.Zone
import com.aldenor.app.ui.map.view.MarkerIcons
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.collections.MarkerManager

/**
 * The city's zones: the parking zones as markers at their centres ("incentivised" for a bonus zone,
 * "parking" for the others), the other zones as outlines that report a tap with their id.
 */
class ZoneRenderer(
    private val context: Context,
    private val markerIcons: MarkerIcons,
    markerManager: MarkerManager,
    private val isRestrictedParkingCityEnabled: Boolean,
    private val onMarkerClick: (Marker) -> Boolean,
    private val onZoneClick: (String) -> Unit
) : CameraAwareRenderer {
    private val markers: MarkerManager.Collection = markerManager.newCollection()
    private val zoneIds = mutableMapOf<Marker, String>()
    private val polygons = mutableMapOf<Polygon, String>()
    private var drawnZones: List<Zone> = emptyList()

    init {
        markers.setOnMarkerClickListener { onMarkerClick(it) }
    }

    fun getZoneId(marker: Marker): String? = zoneIds[marker]

    /** Parking zone markers; with force, drawn again even when the same zones are on the map. */
    fun drawZoneMarkers(googleMap: GoogleMap, zones: List<Zone>, renderState: RenderState, force: Boolean = false) {
        // Skips only when the same zones are on the map and at least one marker exists. If the
        // last list drew no markers, it always redraws.
        if (!force && zones == drawnZones && zoneIds.isNotEmpty()) return
        removeZoneMarkers()
        drawnZones = zones
        // Outside a restricted parking city the plain parking zones have no marker.
        zones.filter { it.isIncentivised || isRestrictedParkingCityEnabled }.forEach { zone ->
            val incentivised = zone.isIncentivised && (renderState.isBonusParkingEnabled || !isRestrictedParkingCityEnabled)
            val marker = markers.addMarker(
                MarkerOptions()
                    .position(center(zone.exteriorRing))
                    .icon(if (incentivised) markerIcons.incentivisedIcon() else markerIcons.parkingIcon())
            )
            marker.tag = if (incentivised) "incentivised" else "parking"
            zoneIds[marker] = zone.id
        }
    }

    fun removeZoneMarkers() {
        markers.clear()
        zoneIds.clear()
        drawnZones = emptyList()
    }

    fun drawZones(googleMap: GoogleMap, zones: List<Zone>, renderState: RenderState) {
        // The old outlines are removed first, so repeated calls do not stack polygons on the map.
        polygons.keys.forEach { it.remove() }
        polygons.clear()
        // A polygon needs at least three points, so zones with fewer are not outlined.
        zones.filter { it.exteriorRing.size > 2 }.forEach { zone ->
            val polygon = googleMap.addPolygon(
                PolygonOptions().addAll(zone.exteriorRing).strokeColor(Color.DKGRAY).fillColor(Color.TRANSPARENT).clickable(true)
            )
            polygons[polygon] = zone.id
        }
        // The map holds a single polygon click listener, so this replaces any other one set on it.
        // Taps on polygons not in the map are ignored.
        googleMap.setOnPolygonClickListener { polygon -> polygons[polygon]?.let(onZoneClick) }
    }

    fun clear() {
        removeZoneMarkers()
        polygons.keys.forEach { it.remove() }
        polygons.clear()
    }

    override fun onRenderStateChanged(renderState: RenderState, googleMap: GoogleMap) {
        // drawnZones is passed in before removeZoneMarkers empties the field, and drawZoneMarkers
        // stores it back, so the same zones are redrawn.
        drawZoneMarkers(googleMap, drawnZones, renderState, true)
    }

    /**
     * A plain mean of the vertices; if a ring repeats its first point at the end, that point
     * counts twice.
     */
    private fun center(ring: List<LatLng>): LatLng =
        LatLng(ring.map { it.latitude }.average(), ring.map { it.longitude }.average())
}
