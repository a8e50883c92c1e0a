/*
 * Draws parking spot markers into their own collection each time the camera comes to rest, and
 * keeps at most one selected marker across redraws by matching its Parking id.
 * onParkingMarkerClicked reads a tapped marker's Parking, and the isGallaRo flag set through
 * setGallaRo decides whether the tap selects the spot or sends an info bubble. Selections go out
 * through selectedZoneIds and notices through infoBubbles. Both are publish relays with no replay,
 * so a subscriber sees only values that come after it subscribes.
 */
package com.aldenor.app.ui.map.view.parking

import com.aldenor.app.model.InfoBubble
import com.aldenor.app.model.Parking
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.app.model.Vehicle
import com.aldenor.app.model.ZoneGeometry
import com.aldenor.app.ui.map.view.MarkerIcons
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables

/**
 * The city's parking spots on the map, each a marker tagged with its Parking. A tapped spot is
 * chosen for parking during a ride, and explained in the info bubble otherwise.
 */
class MapParkingManager(private val markerIcons: MarkerIcons = MarkerIcons()) {
    var selectedVehicleType: Vehicle.Type? = null

    private var isGallaRo = false
    private var parkingConfigs: List<ParkingConfig> = emptyList()
    private var selectedMarker: Marker? = null
    private val infoBubbles = PublishRelay.create<InfoBubble>()
    private val selectedZoneIds = PublishRelay.create<String>()

    /** Draws the spots each time the camera comes to rest with the latest list. */
    fun observeParking(
        googleMap: GoogleMap,
        markerManager: MarkerManager,
        cameraIdle: Observable<Boolean>,
        cityParking: Observable<List<Parking>>,
        onMarkerClick: (Marker) -> Boolean
    ): Disposable {
        val markers = markerManager.newCollection()
        markers.setOnMarkerClickListener { onMarkerClick(it) }
        // combineLatest emits only after both streams have a value. After that it emits on every
        // camera rest (the filter drops false) and on every new parking list, and the camera value
        // itself is thrown away.
        return Observables.combineLatest(cameraIdle.filter { it }, cityParking) { _, parking -> parking }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { parking ->
                val selectedId = (selectedMarker?.tag as? Parking)?.id
                markers.clear()
                selectedMarker = null
                // UnsupportedParking spots get no marker.
                parking.filter { it !is Parking.UnsupportedParking }.forEach { spot ->
                    val isSelected = selectedId != null && spot.id == selectedId
                    val icon = if (isSelected) markerIcons.selectedParkingIcon() else if (spot is Parking.BonusParking) markerIcons.incentivisedIcon() else markerIcons.parkingIcon()
                    // Placed at the mean of the zone's outer ring.
                    val marker = markers.addMarker(MarkerOptions().position(center(spot.renderStrategy.zoneGeometry)).icon(icon))
                    marker.tag = spot
                    if (isSelected) selectedMarker = marker
                }
            }
    }

    fun infoBubbles(): Observable<InfoBubble> = infoBubbles

    fun selectedZoneIds(): Observable<String> = selectedZoneIds

    fun onParkingMarkerClicked(marker: Marker) {
        val parking = marker.tag as? Parking ?: return
        if (isGallaRo) {
            // selectedVehicleType is passed as it stands, null included. When no spot is free for
            // that type, the spot is not selected and ParkingZoneFull is shown instead.
            if (parking.getFreeSpots(selectedVehicleType) == 0) {
                infoBubbles.accept(InfoBubble.ParkingZoneFull)
            } else {
                selectedMarker = marker
                marker.setIcon(markerIcons.selectedParkingIcon())
                selectedZoneIds.accept(parking.id)
            }
        } else {
            infoBubbles.accept(if (parking is Parking.BonusParking) InfoBubble.LegacyBonusParking else InfoBubble.MandatoryParking)
        }
    }

    fun clearSelection() {
        val marker = selectedMarker ?: return
        // Restores the unselected icon by the marker's Parking kind: the bonus icon for
        // BonusParking, the plain one for the others.
        marker.setIcon(if (marker.tag is Parking.BonusParking) markerIcons.incentivisedIcon() else markerIcons.parkingIcon())
        selectedMarker = null
    }

    fun setGallaRo(isGallaRo: Boolean) {
        this.isGallaRo = isGallaRo
        // Leaving the isGallaRo state drops any selection and restores its icon.
        if (!isGallaRo) clearSelection()
    }

    fun setParkingConfig(parkingConfigs: List<ParkingConfig>) {
        this.parkingConfigs = parkingConfigs
    }

    private fun center(geometry: ZoneGeometry): LatLng =
        LatLng(geometry.exteriorRing.map { it.latitude }.average(), geometry.exteriorRing.map { it.longitude }.average())
}
