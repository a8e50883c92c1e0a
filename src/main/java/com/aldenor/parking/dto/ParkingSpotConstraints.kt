/*
 * Wraps an optional vacancy; the key may be absent or null.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingSpotConstraints(val vacancy: ParkingSpotVacancy?)
