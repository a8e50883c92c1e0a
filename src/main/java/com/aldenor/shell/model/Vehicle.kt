/*
 * Holds one vehicle's data as an immutable record that can be parcelled between Android components
 * and read from JSON through a generated Moshi adapter. Getters derive kilometres, a Location and
 * a trait flag from the stored fields each time they are read.
 */
package com.aldenor.shell.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import traits.VehicleTraits

@Parcelize
@JsonClass(generateAdapter = true)
data class Vehicle(
        val id: String,
        val batteryLevel: Int,
        val lat: Double,
        val lng: Double,
        val code: Int,
        val isRentable: Boolean,
        override val iotVendor: IotVendor,
        val zoneId: String,
        override val type: Type,
        val traits: Int = 0,
        val hasHelmetBox: Boolean = false,
        val isHelmetInsideBoxAndBoxIsClosed: Boolean,
        val licencePlate: String,
        val currentRangeMeters: Double): Parcelable, VehicleTypeDescriptor {

    @Keep
    enum class Type(private val rawValue: String) {
        SCOOTER("escooter"),
        MOPED("emoped"),
        EBIKE("ebicycle"),
        UNKNOWN("unknown");

        /**
         * Returns the stored string, for example "emoped" for MOPED, even though fromRawValue maps
         * that string back to null.
         */
        fun toRawValue(): String = rawValue

        companion object {
            // Only scooter and e-bike raw values are mapped back; anything else yields null.
            fun fromRawValue(value: String?): Type? {
                return when (value) {
                    SCOOTER.rawValue -> SCOOTER
                    EBIKE.rawValue -> EBIKE
                    else -> null
                }
            }
        }
    }
    /**
     * Divides metres by 1000, so 2500.0 metres reads as 2.5.
     */
    val currentRangeKilometers get() = currentRangeMeters / 1000
    val location get() = Location(lat, lng)

    /**
     * Passes the traits value, which defaults to 0, to VehicleTraits.
     */
    val isDalvaLia get() = VehicleTraits.isDalvaLia(traits)
    enum class IotVendor {
        VALSARO,
        OKAI,
        UNKNOWN
    }

}
