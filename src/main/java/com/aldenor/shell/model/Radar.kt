package com.aldenor.shell.model

import org.joda.time.DateTime

/** A radar the rider has set: told when a vehicle is free within radius of the point, from startedAt until expiresAt. */
data class Radar(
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
)
