/*
 * Keeps the rider's last known location and answers parking questions from it through the
 * repository. updateLocation stores the location. parkingConfigs, isRestrictedCity and
 * parkingState each fetch the configurations again on every subscription. Each successful fetch
 * records the parking zone type that currentParkingZoneType later returns. Restriction lookups use
 * the location they are given, while the nearby spot check uses the stored one.
 */
package com.aldenor.parking

import app.auth3.AuthRepository
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.isRestrictedCity
import io.reactivex.Single
import parkingmode.ParkingModeUseCase
import parkingrules.ParkingZoneType

/**
 * Default implementation of [ParkingContract]: the parking rules at the last location it was given.
 * Before a location is known, or while no one is signed in, the city has no parking configurations.
 */
internal class ParkingInteractor(
    private val parkingRepository: ParkingRepository,
    private val authenticationUseCase: AuthRepository,
    private val parkingModeUseCase: ParkingModeUseCase
) : ParkingContract, ParkingComponent {

    @Volatile
    private var location: Location? = null

    /**
     * Stays null until a parkingConfigs fetch succeeds, and each later success overwrites it.
     */
    @Volatile
    private var parkingZoneType: ParkingZoneType? = null

    override fun updateLocation(location: Location) {
        this.location = location
    }

    override fun parkingConfigs(): Single<List<ParkingConfig>> = Single.defer {
        // Reads the field once, so the null check and the coordinates below use the same value
        // even if updateLocation runs in between.
        val location = location
        if (location == null || !authenticationUseCase.isSignedIn()) {
            Single.just(emptyList())
        } else {
            parkingRepository.getParkingConfigs(location.latitude, location.longitude)
                .doOnSuccess { parkingZoneType = parkingModeUseCase.parkingMode(it) }
        }
    }

    override fun isRestrictedCity(): Single<Boolean> = parkingConfigs().map { it.isRestrictedCity() }

    override fun observeParkingMandatory(): Single<Boolean> = isRestrictedCity()

    override fun parkingState(): Single<Boolean> = parkingConfigs().map(parkingModeUseCase::isInParkingZone)

    override fun currentParkingZoneType(): ParkingZoneType? = parkingZoneType

    override fun restrictionsFor(location: Location, vehicleType: Vehicle.Type): Single<ParkingRestriction> =
        parkingRepository.getParkingRestriction(location, vehicleType)

    /**
     * Defer reads the stored location at subscription time; with no location yet, the result is
     * false rather than an error.
     */
    override fun checkParkingSpotNearby(vehicleType: Vehicle.Type): Single<Boolean> = Single.defer {
        location?.let { parkingRepository.getSpotAvailability(it, vehicleType, SPOT_BUFFER_METERS) }
            ?: Single.just(false)
    }

    private companion object {
        /** How far from the rider a parking spot counts as nearby. */
        const val SPOT_BUFFER_METERS = 50
    }
}
