/*
 * Carries a saved radar between the shell model Radar and JSON. fromRadar copies every Radar
 * property into the DTO, toRadar builds a Radar back, and Moshi serializes the DTO through
 * SavedRadarDTOJsonAdapter.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Radar
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class SavedRadarDTO(
    val radarId: String,
    val latitude: Double,
    val longitude: Double,
    val time: Long,
    val radius: Int,
    val startedAt: DateTime,
    val expiresAt: DateTime,
    val createdAt: DateTime,
    val updatedAt: DateTime,
    val active: Boolean
) {
    companion object {
        fun fromRadar(radar: Radar): SavedRadarDTO = with(radar) {
            SavedRadarDTO(radarId = radarId,
                latitude = latitude,
                longitude = longitude,
                time = time,
                radius = radius,
                startedAt = startedAt,
                expiresAt = expiresAt,
                createdAt = createdAt,
                updatedAt = updatedAt,
                active = active)
        }
    }

    /**
     * Arguments are positional, so their order must match Radar's constructor parameters; swapping
     * latitude and longitude would still compile.
     */
    fun toRadar(): Radar = Radar(radarId, latitude, longitude, time, radius, startedAt, expiresAt,
        createdAt, updatedAt, active)
}
