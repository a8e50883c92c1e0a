/*
 * Holds one radar record as read from JSON and flattens it into the shell Radar model.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Radar
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class RadarDTO(
    val resId: String,
    val rootZoneId: String,
    val area: RadarArea,
    val ttl: Long,
    val filter: RadarFilter,
    val startsAt: DateTime,
    val expiresAt: DateTime,
    val createdAt: DateTime,
    val updatedAt: DateTime,
    val active: Boolean
) {
    /**
     * Arguments are positional, so they must match Radar's parameter order; rootZoneId, area.type
     * and filter are not passed on.
     */
    fun toRadar() = Radar(
        resId,
        area.data.lat,
        area.data.lng,
        ttl,
        area.data.radius,
        startsAt,
        expiresAt,
        createdAt,
        updatedAt,
        active
    )
}
