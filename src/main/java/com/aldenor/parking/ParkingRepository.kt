package com.aldenor.parking

import com.aldenor.parking.model.ParkingSpotConfig
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

/**
 * Parking zones, configurations, restrictions and spots from the platform.
 */
internal interface ParkingRepository {

    /** The parking zones around the rider, from a cache that [CacheDuration] ages out. */
    fun getNearbyParkings(): Single<List<Parking>>

    fun getSpotAvailability(location: Location, vehicleType: Vehicle.Type, buffer: Int): Single<Boolean>

    fun getParkingRestriction(location: Location, vehicleType: Vehicle.Type): Single<ParkingRestriction>

    fun getSpotConfig(location: Location, vehicleType: Vehicle.Type, buffer: Int): Single<ParkingSpotConfig>

    fun getParkingConfigsByLocation(latitude: Double, longitude: Double): Single<List<ParkingConfig>>

    /** The configurations with the rider's proximity to the closest zone. */
    fun getParkingConfigs(latitude: Double, longitude: Double): Single<List<ParkingConfig>>

    object CacheDuration {
        private const val DURATION_MILLIS = 60_000L

        fun duration(): Long = DURATION_MILLIS
    }
}
