/*
 * Serves group rides: it reads the group size and the allowed vehicle types from feature flags,
 * and turns the shared ride state from RideService into per-vehicle list items, vehicle-number
 * maps and tap-driven add requests. Each vehicle in a group gets a number stored in
 * DalriTecRepository by group id and vehicle id. resolveVehicleCount reads that number, or picks
 * the first candidate unused in the group and saves it, so the number stays fixed across
 * emissions. endRide deletes the stored number once the ride ends successfully. The ride streams
 * react only to DalriTec ride states and skip all other states.
 */
package app.dalritec

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.aldenor.dalritec.ModalityConfig
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.DalriTecDetails
import com.aldenor.shell.model.RideState.GallaRo.DalriTec
import com.aldenor.shell.model.Vehicle
import analytics4.Logger as CrashDebugHelper
import featureflags.FeatureFlagUseCase
import groupridecolors.DalriTecColors
import app.ride.api.DalriTecUseCase
import groupridefeature.DalriTecFeatureFlag
import groupridemodel.RideSummary as DalriTecVehicleItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.withLatestFrom
import app.logging.Logger
import scan.events.MapInteractionRepository
import parkingzone.MapEvent
import pricingfeature.PricingUseCase as AppSettings
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.pricing.parse.toElapsedString
import time.TimeDataSource
import java.io.EOFException
import java.util.Locale
import java.util.concurrent.TimeUnit

class DalriTecInteractor(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dalriTecRepository: DalriTecRepository,
    private val mapInteractionRepository: MapInteractionRepository,
    private val rideUseCase: RideService,
    private val timeDataSource: TimeDataSource,
    private val schedulerProvider: SchedulerProvider,
    private val moshi: Moshi,
    private val crashDebugHelper: CrashDebugHelper,
    private val pricingUseCase: AppSettings,
) : DalriTecUseCase {
    /**
     * Maximum group size from the feature flag, falling back to 5 when the flag gives null.
     * observeRideCount compares the current number of rides against this value.
     */
    override fun getCount(): Int =
        featureFlagUseCase.getInt(DalriTecFeatureFlag, DalriTecFeatureFlag.maxGroupSizeKey) ?: 5

    /**
     * Merges the live vehicle-number map with an empty map sent on each ended-idle session state,
     * so subscribers see the group cleared once it ends.
     */
    override fun observeVehicleCounts(): Observable<Map<Vehicle, Int>> =
        observeDalriTecCounts().mergeWith(observeEmptyCounts())

    override fun checkCountryAllowed(countryCode: String): Single<Boolean> =
        dalriTecRepository.isCountryEnabled(countryCode, "1.0")

    override fun setCountry(countryCode: String): Completable =
        dalriTecRepository.setCountryEnabled(countryCode, "1.0")

    /**
     * filterNot removes the configured types, so the result is every Vehicle.Type outside the flag
     * list. When the config is missing or unparseable, the allowed list is empty and all types are
     * returned.
     */
    override fun getVehicleTypes(): List<Vehicle.Type> {
        val allowedTypes = loadAllowedVehicleTypes()
        return Vehicle.Type.values().filterNot { it in allowedTypes }
    }

    override fun getCountryDisplayName(): String = Locale.getDefault().displayCountry

    /**
     * True only when the vehicle's type appears in the parsed flag config, so a missing or broken
     * config makes this false for every vehicle.
     */
    override fun canRide(vehicle: Vehicle): Boolean {
        return vehicle.type in loadAllowedVehicleTypes()
    }

    /**
     * Every 500 ms on the computation scheduler, takes the latest DalriTec state and rebuilds the
     * whole item list. Ticks before the first DalriTec state are dropped by withLatestFrom.
     * concatMap and concatMapSingle keep items in ride order and finish one tick's list before the
     * next starts. For example, two rides with one paused give two items, and only the paused one
     * carries formatted pricing.
     */
    override fun observeRides(): Observable<List<DalriTecVehicleItem>> =
        Observable.interval(500L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
            .withLatestFrom(rideUseCase.observeRideState().ofType(DalriTec::class.java)) { _, rideState -> rideState }
            .concatMap { state ->
                Observable.fromIterable(state.rides.map { ride -> state to ride })
                    .concatMapSingle { (_, rideDetails) ->
                        if (rideDetails.isPaused) {
                            // Pricing is looked up only for paused rides. An error from this
                            // Single propagates and terminates the observeRides stream.
                            val ridePricing = pricingUseCase.getRidePricing(rideDetails.id, rideDetails.vehicle.id)
                            ridePricing.flatMap {
                                val pricing = pricingUseCase.formatPausedPrice(it)
                                Single.just(DalriTecVehicleItem(
                                    vehicleId = rideDetails.vehicle.id,
                                    vehicleCode = rideDetails.vehicle.code,
                                    startedAt = rideDetails.startedAt.toElapsedString(timeDataSource),
                                    batteryLevel = rideDetails.vehicle.batteryLevel,
                                    count = resolveVehicleCount(state, rideDetails.groupId, rideDetails.vehicle.id),
                                    type = rideDetails.vehicle.type,
                                    rangeKm = rideDetails.vehicle.currentRangeKilometers,
                                    isPaused = rideDetails.isPaused,
                                    pricing = pricing
                                ))
                            }
                        } else {
                            // Running rides skip the pricing lookup and carry an empty price text.
                            Single.just(DalriTecVehicleItem(
                                vehicleId = rideDetails.vehicle.id,
                                vehicleCode = rideDetails.vehicle.code,
                                startedAt = rideDetails.startedAt.toElapsedString(timeDataSource),
                                batteryLevel = rideDetails.vehicle.batteryLevel,
                                count = resolveVehicleCount(state, rideDetails.groupId, rideDetails.vehicle.id),
                                type = rideDetails.vehicle.type,
                                rangeKm = rideDetails.vehicle.currentRangeKilometers,
                                isPaused = rideDetails.isPaused,
                                pricing = ""
                            ))
                        }
                    }
                    .toList()
                    .toObservable()
            }

    // Returns the stored number of the vehicle in the group, assigning and storing a free one when none is stored yet.
    private fun resolveVehicleCount(rideState: DalriTec, groupId: String, vehicleId: String): Int =
        dalriTecRepository.getVehicleCount(groupId, vehicleId) ?: computeFallbackCount(rideState.rides)
            .also { dalriTecRepository.saveVehicleCount(groupId, vehicleId, it) }

    /**
     * Starts the ride on the io scheduler, then completes with the first DalriTec state seen after
     * the start Completable finishes.
     */
    override fun startDalriTec(vehicle: Vehicle, pricingId: String): Single<DalriTec> =
        rideUseCase.startDalriTec(vehicle, pricingId)
            .andThen(rideUseCase.observeRideState()
                .ofType(DalriTec::class.java)
                .firstOrError())
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Reads the group id from the current DalriTec state before ending the ride, so the stored
     * vehicle number can be removed afterwards. The number is removed only on success. If no
     * DalriTec state arrives before the stream completes, firstOrError fails and endRide is never
     * called.
     */
    override fun endRide(vehicle: Vehicle, isSurgeApplied: Boolean, isSegmentSwitchEnabled: Boolean): Single<EndRideData> =
        rideUseCase.observeRideState()
            .ofType(DalriTec::class.java)
            .firstOrError()
            .flatMap { state ->
                rideUseCase.endRide(vehicle, isSurgeApplied, isSegmentSwitchEnabled)
                    .doOnSuccess { dalriTecRepository.removeVehicleCount(state.groupId, vehicle.id) }
            }


    /**
     * Emits the tapped vehicle's code only when three things hold: a DalriTec state exists, the
     * group has fewer rides than getCount, and the vehicle is not already riding in the group. For
     * example, with a limit of 5 and 3 rides, tapping a new vehicle emits its code, while tapping
     * one of the 3 emits nothing.
     */
    override fun observeRideCount(): Observable<Int> =
        mapInteractionRepository.scanResults()
            .ofType(MapEvent.VehicleSelection.VehicleTapped::class.java)
            .withLatestFrom(rideUseCase.observeRideState().ofType(DalriTec::class.java))
            .filter { it.second.rides.size < getCount() }
            .map { (vehicleTapped, rideState) -> vehicleTapped to rideState.rides.filter { vehicleTapped.vehicleId == it.vehicle.id }.map { it.vehicle } }
            .filter { (_, rides) -> rides.isEmpty() }
            .map { (vehicleTapped, _) -> vehicleTapped.code }

    // Picks the first candidate that no vehicle of the group uses yet.
    private fun computeFallbackCount(rides: List<DalriTecDetails>): Int {
        // The group id comes from the first ride, so the list must be non-empty; first() throws
        // NoSuchElementException otherwise.
        val groupId = rides.first().groupId
        // Gathers the stored numbers of the group's rides. Rides without a stored number add null,
        // which never equals a candidate.
        val reserved = rides.map { dalriTecRepository.getVehicleCount(groupId, it.vehicle.id) }.toHashSet()
        // For example, if FIRST and SECOND are already stored, THIRD is returned. When all five
        // candidates are taken, FALLBACK is returned, so several vehicles can share it.
        return CANDIDATE_NUMBERS.firstOrNull { it !in reserved } ?: DalriTecColors.FALLBACK
    }

    /**
     * Maps each DalriTec state to a vehicle-to-number map, and as a side effect assigns and saves
     * numbers for vehicles that lack one.
     */
    private fun observeDalriTecCounts(): Observable<Map<Vehicle, Int>> =
        rideUseCase.observeRideState()
            .ofType(DalriTec::class.java)
            .map { rideState ->
                rideState.rides.associate { rideDetails ->
                    rideDetails.vehicle to resolveVehicleCount(rideState, rideState.groupId, rideDetails.vehicle.id)
                }
            }

    /**
     * Only ended-idle states pass the filter, and each one becomes an empty map.
     */
    private fun observeEmptyCounts(): Observable<Map<Vehicle, Int>> =
        rideUseCase.observeDalriTec()
            .ofType(RideService.RideSessionState.RideEndedState.RideEndedIdle::class.java)
            .map { emptyMap() }

    private fun loadAllowedVehicleTypes(): List<Vehicle.Type> {
        // A missing flag string means no vehicle type is allowed.
        val json = featureFlagUseCase.getString(DalriTecFeatureFlag, DalriTecFeatureFlag.modalityConfigKey) ?: return emptyList()
        return try {
            val typesConfig = moshi.adapter(ModalityConfig::class.java)
                .fromJson(json)
            // Raw strings that fromRawValue cannot map are dropped, and a null config or null type
            // list gives an empty list.
            typesConfig?.allowed_vehicle_types?.mapNotNull { Vehicle.Type.fromRawValue(it) } ?: emptyList()
        } catch (e: JsonDataException) {
            // Each of these three parse failures is logged to both loggers and treated as no
            // allowed types. Any other exception type propagates to the caller.
            Logger.error(e); crashDebugHelper.error(e)
            emptyList()
        } catch (e: EOFException) {
            Logger.error(e); crashDebugHelper.error(e)
            emptyList()
        } catch (e: JsonEncodingException) {
            Logger.error(e); crashDebugHelper.error(e)
            emptyList()
        }
    }

    companion object {
        /**
         * Numbers are offered in this order. The list has five entries, the same as getCount's
         * default of 5, so groups of more than five vehicles share FALLBACK.
         */
        private val CANDIDATE_NUMBERS = listOf(
            DalriTecColors.FIRST,
            DalriTecColors.SECOND,
            DalriTecColors.THIRD,
            DalriTecColors.FOURTH,
            DalriTecColors.FIFTH,
        )
    }
}
