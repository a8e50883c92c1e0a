/*
 * Carries a latitude, longitude and radius that Moshi serializes, and that toJsonObject copies
 * into an org.json object.
 */
package com.aldenor.vehicle.datasource

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class BffLocationEventParam(
    val lat: Double,
    val lng: Double,
    val radius: Int,
) {

    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("lat", lat)
        put("lng", lng)
        put("radius", radius)
    }
}
