/*
 * Fetches parking data from the API data source and keeps nearby parkings in a retrying cache tied
 * to time, location and sign-in state. getNearbyParkings gets the user location and then reads the
 * cache, which is disposed and fetched again when shouldRefreshCache says so. Spot availability
 * turns any response into true, and turns any error into false after reporting it. Spot config
 * reports errors but still passes them on. The other lookups map API DTOs through the mapper
 * objects.
 */
package com.aldenor.parking

import app.auth3.AuthRepository
import app.common.RetryConfig
import app.common.RetryingFetcher
import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider
import com.aldenor.parking.model.ParkingSpotConfig
import com.aldenor.shell.datasource.DataSource
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.Vehicle
import time.TimeDataSource
import io.reactivex.Single
import location.distanceTo
import parking.ParkingErrorReporter

/**
 * Repository for parking related data.
 */
internal class ParkingRepositoryImpl(
    private val parkingApiDataSource: ParkingApiDataSource,
    private val locationUseCase: UserLocationRepository,
    private val authenticationUseCase: AuthRepository,
    private val timeDataSource: TimeDataSource,
    private val parkingCacheInvalidator: ParkingCacheInvalidator,
    private val visitedZoneDataSource: DataSource,
    private val parkingTracker: ParkingErrorReporter,
    schedulerProvider: SchedulerProvider
) : ParkingRepository {

    /**
     * Records one cache fill: the parkings plus the time, location and sign-in state they were
     * fetched under, which shouldRefreshCache compares.
     */
    data class ParkingCacheData(
        val data: List<Parking>,
        val timestamp: Long,
        val latLng: Location,
        val isUserLoggedIn: Boolean
    )

    /**
     * Wraps the fetch in a RetryingFetcher built with a RetryConfig of 3 on the computation
     * scheduler. fetchCachedParkings reads it through firstResult and clears it through dispose.
     */
    private val parkingCache = RetryingFetcher(
        RetryConfig(
            3,
            schedulerProvider.computationScheduler
        )
    ) {
        /**
         * The timestamp and sign-in state are taken when the fetch succeeds, not when it starts.
         */
        fetchNearbyParkingsWithLocation().map { (location, list) ->
            ParkingCacheData(
                list,
                timeDataSource.now().millis,
                location,
                authenticationUseCase.isSignedIn()
            )
        }
    }

    /**
     * Reads the sign-in state now, so it can be compared with the state stored in the cache entry.
     */
    override fun getNearbyParkings(): Single<List<Parking>> {
        return locationUseCase.fetchUserLocation().flatMap { location ->
            fetchCachedParkings(parkingCache, location, authenticationUseCase.isSignedIn())
        }
    }

    override fun getSpotAvailability(
        location: Location,
        vehicleType: Vehicle.Type,
        buffer: Int
    ): Single<Boolean> {
        return parkingApiDataSource.fetchSpotConfig(location, vehicleType, buffer)
            // Any successful response counts as available
            .map(ParkingSpotConfigAlwaysTrue)
            .onErrorReturn { error ->
                parkingTracker.trackError(error)

                false
            }
    }

    override fun getParkingRestriction(
        location: Location,
        vehicleType: Vehicle.Type
    ): Single<ParkingRestriction> {
        return parkingApiDataSource.fetchParkingRestriction(location, vehicleType)
            .map(ParkingRestrictionMapper)
    }

    override fun getSpotConfig(
        location: Location, vehicleType: Vehicle.Type, buffer: Int
    ): Single<ParkingSpotConfig> {
        // Unlike getSpotAvailability, this reports the error and still passes it on to the
        // subscriber.
        return parkingApiDataSource.fetchSpotConfig(location, vehicleType, buffer)
            .map(ParkingSpotConfigMapper)
            .doOnError { error ->
                parkingTracker.trackError(error)
            }
    }

    override fun getParkingConfigsByLocation(
        latitude: Double,
        longitude: Double
    ): Single<List<ParkingConfig>> {
        return parkingApiDataSource.fetchParkingConfigsByLocation(latitude, longitude)
            .map(ParkingConfigMapper)
    }

    override fun getParkingConfigs(
        latitude: Double,
        longitude: Double
    ): Single<List<ParkingConfig>> {
        return parkingApiDataSource.fetchParkingConfigs(latitude, longitude)
            .map(NearbyParkingConfigMapper)
    }

    fun isUserLoggedIn(): Boolean {
        return authenticationUseCase.isSignedIn()
    }

    /**
     * Signed-out users get an empty list without an API call, and the list is paired with the
     * location so the cache can record it.
     */
    private fun fetchNearbyParkingsWithLocation(): Single<Pair<Location, List<Parking>>> {
        return locationUseCase.fetchUserLocation().flatMap { location ->
            if (isUserLoggedIn()) {
                fetchNearbyParkings(location.latitude, location.longitude)
            } else {
                Single.just(emptyList())
            }.map { parkings -> Pair(location, parkings) }
        }
    }

    fun fetchNearbyParkings(latitude: Double, longitude: Double)
            : Single<List<Parking>> =
        parkingApiDataSource.fetchNearbyParkings(latitude, longitude)

    /**
     * Cache is refreshed when
     *  - it is older than the cache duration
     *  - the distance between the locations is more than 500
     *  - the login state has changed
     *  - the invalidator requests it
     */
    private fun shouldRefreshCache(
        timestamp: Long,
        locationOld: Location,
        locationNew: Location,
        isUserLoggedInPreviously: Boolean,
        isUserLoggedIn: Boolean
    ): Boolean {
        // For example, with a timestamp of 1000 and a duration of 60000, the cache counts as
        // outdated once now passes 61000.
        val cacheOutdated = ParkingRepository.CacheDuration.duration() + timestamp <
                timeDataSource.now().millis
        // A distance strictly above 500 forces a refresh; exactly 500 does not.
        val locationUpdateRequired = locationOld.distanceTo(locationNew) > 500f
        val userLoggedInStatusChanged = isUserLoggedInPreviously != isUserLoggedIn

        // Because || short-circuits, the invalidator is only asked when the other three checks are
        // false.
        return cacheOutdated || locationUpdateRequired || userLoggedInStatusChanged ||
                parkingCacheInvalidator.shouldInvalidate()
    }

    // Returns the list after a possible refresh of the cache.
    private fun fetchCachedParkings(
        cache: RetryingFetcher<ParkingCacheData>,
        location: Location,
        isUserLoggedIn: Boolean
    ): Single<List<Parking>> {
        // The first read may itself start a fetch when the cache is empty, and the entry it
        // returns is then checked for staleness.
        return cache.firstResult().flatMap { (list, timestamp, latLng, isUserLoggedInPreviously) ->
            if (shouldRefreshCache(timestamp, location, latLng, isUserLoggedInPreviously, isUserLoggedIn)) {
                // The second firstResult call runs after any dispose, so the caller gets the
                // refreshed list.
                cache.dispose()
            }
            cache.firstResult().map { it.data }
        }
    }
}
