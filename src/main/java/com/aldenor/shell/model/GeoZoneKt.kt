@file:JvmName("GeoZoneKt")

package com.aldenor.shell.model

/** Converts a [GeoJsonCoordinate] to a [Location] model. */
internal fun GeoJsonCoordinate.toLocation() = Location(latitude, longitude)
