/*
 * Immutable ride record implementing BaseRideDetails, with a Joda DateTime start time and a
 * Moshi-generated JSON adapter.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class RideDetails(
    override val id: String,
    override val startedAt: DateTime,
    val vehicleCode: Int,
    val vehicleId: String,
    val vehicle: Vehicle,
) : BaseRideDetails
