/*
 * Converts a decoded trip response into the RideTrip model, building Locations and Mapbox Points
 * from the same geometry positions.
 */
package com.aldenor.legacy.dto

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.aldenor.legacy.model.RideTrip
import com.aldenor.shell.model.Location
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RideTripResponseDTO(
    val type: String,
    val id: String,
    val attributes: TripAttributes,
    // advanced compliance data
    val acd: AdvancedComplianceData?,
) {
    /**
     * Only the first two numbers of each position are used (longitude then latitude for
     * Point.fromLngLat), so a shorter position throws IndexOutOfBoundsException. A null acd or a
     * null sidewalk geometry leaves those RideTrip fields null.
     */
    fun toModel() = RideTrip(
        locations = attributes.geometry.coordinates.map { coordinate -> Location(coordinate[0], coordinate[1]) },
        coordinates = attributes.geometry.coordinates.map { coordinate -> Point.fromLngLat(coordinate[0], coordinate[1]) }
            .toCollection(ArrayList()),
        tandemRidingDetected = acd?.tandemRidingDetected,
        sidewalkRidingCoordinates = acd?.sidewalkRidingGeometry?.coordinates?.map { lineString ->
            LineString.fromLngLats(lineString.map {
                Point.fromLngLat(it[0], it[1])
            })
        }
    )
}
