package com.aldenor.shell.model

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Moshi reads and writes this type through the generated DalriTecDetailsJsonAdapter; every field
 * is required and non-null.
 */
@JsonClass(generateAdapter = true)
data class DalriTecDetails(
    override val id: String,
    val groupId: String,
    override val startedAt: DateTime,
    val vehicle: Vehicle,
    val isPaused: Boolean
) : BaseRideDetails
