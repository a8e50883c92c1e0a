/*
 * Serves vehicle data and actions for a map. It fetches vehicles around a point and filters out
 * test-zone vehicles. It locks vehicles and then reports each one as unavailable for a time window
 * that grows with repeated locks. It also checks how close the user is to a vehicle and manages
 * cached and static vehicle data. The lock bookkeeping lives in two shared fields:
 * `bellRingActions`, keyed by vehicle id, and `refreshSubject`. `lockVehicle` writes to both, and
 * `getVehicleAvailability` recomputes from them on every relay emission.
 */
package app.dalvalia

import app.dialog.FeatureFlags
import app.filter.VehicleTypeFilterRepository
import app.location.UserLocationRepository
import app.option.Some
import app.resources2.emitUnit
import app.schedulers.SchedulerProvider
import app.vehicle.VehicleRepository
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.staticData
import location.distanceTo
import com.aldenor.vehicle.contract.internal.HowToStep
import time.TimeDataSource
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.Seconds
import staticdata.FunctionalColors
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class VehicleMapInteractor(
    private val vehicleApiDataSource: HowToStep,
    private val locationUseCase: UserLocationRepository,
    private val internalToolsUseCase: FeatureFlags,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val multilevelMarkerUseCase: ZoomThresholds,
    private val timeDataSource: TimeDataSource,
    private val vehicleStaticDataPersistentDataSource: FunctionalColors,
    private val vehicleRepository: VehicleRepository,
    private val vehicleServiceMigrationUseCase: VehicleFeatureFlags,
    private val schedulerProvider: SchedulerProvider
) : app.vehiclemap.VehicleRepository {
    companion object {
        val testZoneIds = listOf("TEST")
    }

    /**
     * Keeps the latest lock time and the running lock count for each vehicle id. It is written
     * when a lock is subscribed and read by every availability stream.
     */
    private val bellRingActions: MutableMap<Int, BellRingAction> = ConcurrentHashMap<Int, BellRingAction>()
    /**
     * The relay starts with a default value, so a new availability subscriber gets a result
     * immediately. Every later emission makes all availability streams recompute.
     */
    private val refreshSubject = BehaviorRelay.createDefault(Unit)
    /**
     * This is evaluated once, on the first fetch. Flag changes after that point do not affect the
     * "map-markers" argument.
     */
    private val mapMarkersEnabled by lazy {
        vehicleServiceMigrationUseCase.isFeatureFlagActive() && !vehicleServiceMigrationUseCase.isFeatureEnabled()
    }

    /**
     * Uses the observed filter value when it is `Some`. Otherwise it falls back to the
     * repository's current selection.
     */
    private fun getSelectedVehicleTypes(): Single<List<Vehicle.Type>> {
        return vehicleFilterUseCase.observeVehicleTypes()
            .map {
                if (it is Some) {
                    it.value
                } else {
                    vehicleFilterUseCase.getSelectedVehicleTypes()
                }
            }
    }

    /**
     * The first lock gives 10 seconds and the second gives 15. The third and any later lock give
     * 20, and so do zero or negative counts.
     */
    fun getBellRingDelaySecondsFor(numberOfRings: Int): Long {
        fun secondsForNthRing(nth: Int) = when (nth) {
            1 -> 10L
            2 -> 15L
            else -> 20L
        }

        return secondsForNthRing(numberOfRings)
    }

    /**
     * Uses value equality over the timestamp and the ring count, so two actions recorded at the
     * same instant with the same count compare equal.
     */
    class BellRingAction(val timestamp: DateTime, val numberOfRings: Int) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is BellRingAction &&
                    this.timestamp == other.timestamp && this.numberOfRings == other.numberOfRings
        }

        override fun hashCode() = timestamp.hashCode() * 31 + numberOfRings.hashCode()

        override fun toString() =
            "BellRingAction(timestamp=$timestamp, numberOfRings=$numberOfRings)"
    }

    override fun lockVehicle(vid: Int): Completable {
        // The bookkeeping runs when the Completable is subscribed, not when the API call succeeds.
        // For example, a second lock of a vehicle gives a count of 2 and a 15-second suppression.
        return vehicleApiDataSource.lockVehicle(vid).ignoreElement().doOnSubscribe {
            val bellRinaction = bellRingActions[vid]
            val numberOfRings = 1 + (bellRinaction?.numberOfRings ?: 0)
            val secondsToSuppressVehicle = getBellRingDelaySecondsFor(numberOfRings)
            // Replacing the entry restarts the window from now and carries the incremented count
            // forward.
            bellRingActions[vid] =
                BellRingAction(timeDataSource.now(), numberOfRings)
            refreshSubject.emitUnit()

            // Refresh again once the suppression period is over
            Completable.timer(secondsToSuppressVehicle, TimeUnit.SECONDS).subscribe { refreshSubject.emitUnit() }
        }
    }

    override fun fetchTelneBex(
        lat: Double,
        lng: Double,
        radius: Int,
        vehicleTypes: List<Vehicle.Type>
    ): Single<List<Vehicle>> {
        // The radius is passed through unchanged. `fetchVehiclesInArea` derives it from the zoom
        // level instead.
        return vehicleApiDataSource.getVehicles(
            lat,
            lng,
            radius,
            vehicleTypes,
            if (mapMarkersEnabled) "map-markers" else null
        ).map { list ->
            // Vehicles in test zones are only kept when internal tools are visible
            val showTestZones = internalToolsUseCase.isVisible()
            // A vehicle survives if its `zoneId` matches no entry in `testZoneIds`, or if internal
            // tools are visible.
            list.filter { veh -> testZoneIds.none { veh.zoneId == it } || showTestZones }
        }
    }

    override fun getVehicleAvailability(vid: Int): Observable<Boolean> {
        // Example: a vehicle locked once at time t, queried at t+9, gives 9 < 10, which is true.
        // At t+10 or later it is false. The timer emission after the window is what pushes that
        // false value out.
        return refreshSubject.map {
            val bellRingaction = bellRingActions[vid]
            return@map if (bellRingaction != null) {
                val secondsToSuppressVehicle =
                    getBellRingDelaySecondsFor(bellRingaction.numberOfRings)
                // `secondsBetween` counts whole seconds, so a partial second does not end the
                // window early.
                val timeDifference = Seconds.secondsBetween(bellRingaction.timestamp, timeDataSource.now()).seconds
                timeDifference < secondsToSuppressVehicle
            } else {
                false
            }
        }
    }


    override fun clearCache() {
        vehicleStaticDataPersistentDataSource.clear()
        vehicleRepository.clearCache()
    }

    override fun fetchVehiclesInArea(lat: Double, lng: Double, zoomLevel: Int): Single<List<Vehicle>> {
        // The vehicle types are resolved first. Then the search radius comes from the zoom level
        // through `clampRadius`.
        return getSelectedVehicleTypes().flatMap { vehicleTypes ->
            vehicleApiDataSource.getVehicles(
                lat,
                lng,
                multilevelMarkerUseCase.clampRadius(zoomLevel),
                vehicleTypes,
                if (mapMarkersEnabled) "map-markers" else null
            ).map { list ->
                val showTestZones = internalToolsUseCase.isVisible()
                list.filter { veh -> testZoneIds.none { veh.zoneId == it } || showTestZones }
            }
        }
    }

    override fun reserveVehicle(vehicle: Vehicle): Single<Boolean> {
        return locationUseCase.fetchUserLocation()
            .map {
                // Emits once: true if the current user location is at most 400.0 from the vehicle
                // by `distanceTo`.
                return@map it.distanceTo(vehicle.location) <= 400.0f
            }
    }


    override fun getVehicleReservation(vehicle: Vehicle): Observable<Boolean> {
        return locationUseCase.observeUserLocation()
            .map {
                // Unlike `reserveVehicle`, this re-evaluates on every location update and uses a
                // tighter threshold of 100.0.
                return@map it.distanceTo(vehicle.location) <= 100.0f
            }
    }

    /**
     * Moves the repository lookup onto the IO scheduler.
     */
    override fun getVehicle(code: Int): Maybe<Vehicle> {
        return vehicleRepository.getVehicle(code)
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun updateVehicle(vehicle: Vehicle) {
        // Only the vehicle's static data is persisted. The rest of the `Vehicle` object is not
        // stored here.
        vehicleStaticDataPersistentDataSource.save(vehicle.staticData)
    }

    override fun unlockVehicle(vid: Int): Completable {
        // Reduces the fetched user location to latitude and longitude before reporting the scanned
        // code.
        return locationUseCase.fetchUserLocation()
            .map { Location(it.latitude, it.longitude) }
            .flatMapCompletable {
                vehicleApiDataSource.vehicleCodeScanned(vid, it)
            }.subscribeOn(schedulerProvider.ioScheduler)
    }

}
