/*
 * Groups a ride's locations and GeoJSON points with optional tandem and sidewalk-riding results;
 * sidewalk lines stay off the map unless the flag is set.
 */
package com.aldenor.legacy.model

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.aldenor.shell.model.Location

data class RideTrip(
    val locations: List<Location>,
    val coordinates: ArrayList<Point>,
    val tandemRidingDetected: Boolean?,
    val sidewalkRidingCoordinates: List<LineString>?,
    val showSidewalkRidingOnMap: Boolean = false,
)
