package com.aldenor.app.ui.map.view.renderer

import android.content.Context
import com.aldenor.app.ui.map.view.MarkerIcons
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.collections.MarkerManager

/** Builds the zone renderer for a city: a restricted parking city marks all its parking zones. */
class ZoneRendererFactory(private val context: Context, private val markerIcons: MarkerIcons) {
    fun create(
        markerManager: MarkerManager,
        isRestrictedParkingCityEnabled: Boolean,
        onMarkerClick: (Marker) -> Boolean,
        onZoneClick: (String) -> Unit
    ): ZoneRenderer = ZoneRenderer(context, markerIcons, markerManager, isRestrictedParkingCityEnabled, onMarkerClick, onZoneClick)
}
