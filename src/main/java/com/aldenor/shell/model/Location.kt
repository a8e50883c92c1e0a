package com.aldenor.shell.model

/**
 * A point on the map in degrees; [UserLocation] extends it with the fix's details.
 */
open class Location(val latitude: Double, val longitude: Double) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Location
        return latitude == other.latitude && longitude == other.longitude
    }

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "Location(latitude=$latitude, longitude=$longitude)"
}
