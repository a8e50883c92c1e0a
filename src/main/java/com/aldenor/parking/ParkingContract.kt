package com.aldenor.parking

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.Single
import parkingrules.ParkingZoneType

/**
 * The parking rules at the rider's location, as the map, ride and destination screens ask for them.
 */
interface ParkingContract {

    /** Takes the rider's latest location, which the location-based answers below are for. */
    fun updateLocation(location: Location)

    /** The parking configurations of the city at the rider's location. */
    fun parkingConfigs(): Single<List<ParkingConfig>>

    fun observeParkingConfigs(): Observable<List<ParkingConfig>> = parkingConfigs().toObservable()

    /** Whether the city at the rider's location allows parking only in parking zones. */
    fun isRestrictedCity(): Single<Boolean>

    fun observeRestrictedCity(): Single<Boolean> = isRestrictedCity()

    fun isRestrictedParkingCity(): Single<Boolean> = isRestrictedCity()

    /** Whether a mandatory parking zone applies at the rider's location. */
    fun observeParkingMandatory(): Single<Boolean>

    /** Whether the rider is inside a parking zone. */
    fun parkingState(): Single<Boolean>

    /** The type of the parking zone the rider was last found in, or null outside one. */
    fun currentParkingZoneType(): ParkingZoneType?

    fun restrictionsFor(location: Location, vehicleType: Vehicle.Type): Single<ParkingRestriction>

    /** Whether a parking spot for [vehicleType] is near the rider's location. */
    fun checkParkingSpotNearby(vehicleType: Vehicle.Type): Single<Boolean>
}
