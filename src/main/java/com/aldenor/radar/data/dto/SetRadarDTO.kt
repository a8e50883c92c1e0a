/*
 * Holds the request body for setting a radar; the factory turns a DateTime and coordinates into
 * it, with ttl 600 and a Location built with 250.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

@JsonClass(generateAdapter = true)
data class SetRadarDTO(
        val rootZoneId: String,
        val ttl: Int,
        val startsAt: String,
        val location: Location
) {
    companion object {
        fun create(rootZoneId: String, startsAt: DateTime, lat: Double, lng: Double): SetRadarDTO {
            // Converting to UTC first makes the literal 'Z' correct, e.g. 14:30:05 at +02:00
            // becomes 12:30:05Z; milliseconds are dropped by the pattern.
            val startsAtS = DateTime(startsAt, DateTimeZone.UTC)
                    .toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            val location = Location(lat, lng, 250)
            return SetRadarDTO(rootZoneId, 600, startsAtS, location)
        }
    }
}
