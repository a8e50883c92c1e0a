package com.aldenor.shell.model

/**
 * One GeoJSON position; JSON holds it as [longitude, latitude] (GeoJsonCoordinateAdapter).
 */
data class GeoJsonCoordinate(val latitude: Double, val longitude: Double)
