package com.aldenor.shell.model

/**
 * Represents the location of a user.
 *
 * @property latitude The latitude coordinate of the user's location.
 * @property longitude The longitude coordinate of the user's location.
 * @property altitude The altitude of the user's location.
 * @property accuracy The estimated horizontal accuracy of the user's location.
 * @property time The timestamp of when the location was recorded.
 * @property verticalAccuracyMeters The estimated vertical accuracy of the user's location in meters.
 * @property isMocked Indicates whether the location is mocked or not.
 *
 * References:
 * [android.location.Location]
 */
class UserLocation(
    latitude: Double,
    longitude: Double,
    val altitude: Double = 0.0,
    val accuracy: Double = 0.0,
    val time: Long = 0,
    val verticalAccuracyMeters: Float = 0f,
    val isMocked: Boolean = false
) : Location(
    latitude = latitude,
    longitude = longitude
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check, rather than is, keeps a plain Location from ever equalling a
        // UserLocation, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        // Latitude and longitude are compared by Location.equals, so both classes must stay
        // consistent for equality to hold.
        if (!super.equals(other)) return false

        other as UserLocation

        if (altitude != other.altitude) return false
        if (accuracy != other.accuracy) return false
        if (time != other.time) return false
        if (verticalAccuracyMeters != other.verticalAccuracyMeters) return false
        if (isMocked != other.isMocked) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from Location's hash so that it agrees with the equals above; keep both
        // in step when adding fields.
        var result = super.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + verticalAccuracyMeters.hashCode()
        result = 31 * result + isMocked.hashCode()
        return result
    }

    override fun toString(): String {
        // Every field is listed, isMocked included, to make logged locations distinguishable.
        return "UserLocation(latitude=$latitude, longitude=$longitude, altitude=$altitude, accuracy=$accuracy, time=$time, verticalAccuracyMeters=$verticalAccuracyMeters, isMocked=$isMocked)"
    }
}
