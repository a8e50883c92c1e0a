/*
 * Describes a rentable vehicle by its position, battery and hardware flags, and derives an Android
 * Location and an estimated range from them. The nested Type enum maps to lowercase raw strings.
 * The range comes from a per-type maximum held in the companion table.
 */
package com.aldenor.app.model

import android.location.Location
import java.io.Serializable

data class Vehicle(
    val id: String,
    val batteryLevel: Int,
    val lat: Double,
    val lng: Double,
    val code: Int,
    val isRentable: Boolean,
    val iotVendor: IotVendor,
    val zoneId: String,
    val type: Type,
    val isSwappable: Boolean,
    val hasHelmetBox: Boolean = false,
    val isHelmetInsideBoxAndBoxIsClosed: Boolean,
    val licencePlate: String
) : Serializable {
    enum class IotVendor {
        VALSARO, OKAI, UNKNOWN
    }

    enum class Type(private val rawValue: String) {
        SCOOTER("escooter"),
        MOPED("emoped"),
        EBIKE("ebicycle"),
        UNKNOWN("unknown");

        fun toRawValue(): String {
            return rawValue
        }

        companion object {
            /**
             * Null, any unmatched string and "unknown" itself all yield null rather than UNKNOWN.
             */
            fun fromRawValue(value: String?): Type? {
                return when (value) {
                    MOPED.rawValue -> MOPED
                    SCOOTER.rawValue -> SCOOTER
                    EBIKE.rawValue -> EBIKE
                    else -> null
                }
            }
        }
    }

    /**
     * A new Location is built on every read, so changes made to it don't persist.
     */
    val location: Location
        get() {
            val location = Location("vehicle_location")
            location.latitude = lat
            location.longitude = lng
            return location
        }
    val remainingRangeKm: Double
        get() {
            val maxRange: Double? = MAX_RANGES[type]

            // Scales the maximum range by the battery percent: a MOPED at 80 gives 50 × 0.8 = 40
            // km. UNKNOWN has no table entry, so its range is 0.
            return (maxRange ?: 0.0) * (batteryLevel / 100.0)
        }

    companion object {
        private val MAX_RANGES: Map<Type, Double> = mapOf(
            Type.SCOOTER to 22.0,
            Type.MOPED to 50.0,
            Type.EBIKE to 60.0,
        )
    }
}
