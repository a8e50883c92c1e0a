/*
 * Supplies vehicles for a map: a one-off lookup around a point, and a stream that refetches
 * vehicles for the visible region on a timer, on vehicle-type or camera-idle signals, and when the
 * region moves far enough. Each trigger yields a region, which is paired with the latest zoom,
 * turned into a centre and radius, fetched on the io scheduler, trimmed by zoom and then sorted by
 * distance. A large move is signalled by an error that makes retry resubscribe, which restarts the
 * timer with an immediate fetch. Fetch errors are logged and retried after 10 seconds.
 */
package app.dalvalia

import app.geo.GeoUtils
import app.geo.containsLocation
import app.geo.visibleRadius
import app.logging.Logger
import app.schedulers.SchedulerProvider
import app.vehiclemap.MapEventListener
import app.vehiclemap.VehicleQuery
import app.vehiclemap.VehicleRepository
import app.vehiclemap.VehicleSorter
import app.vehiclemap.ZoomGate
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.MapVisibleRegion
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit

internal class MapVehicleRepository(
    private val vehicleContract: VehicleRepository,
    private val vehicleTraitsUseCase: VehicleSorter,
    private val multilevelMarkerContract: ZoomGate,
    private val schedulerProvider: SchedulerProvider,
    private val vehicleFetchTracker: MapEventListener,
) : VehicleQuery {
    override fun findVehiclesNear(
        location: Location,
        radiusInM: Int,
        vehicleTypes: List<Vehicle.Type>,
    ): Single<List<Vehicle>> {
        // A single repository call with the given centre and radius, without the zoom trimming or
        // distance sorting that observeVisibleVehicles applies.
        return vehicleContract.fetchTelneBex(
            lat = location.latitude,
            lng = location.longitude,
            radius = radiusInM,
            vehicleTypes = vehicleTypes,
        )
    }

    override fun observeVisibleVehicles(
        selectedVehicleTypesChanged: Observable<Unit>,
        isCameraIdleRelay: BehaviorRelay<Boolean>,
        visibleRegion: Observable<MapVisibleRegion>,
        zoomLevel: Observable<Float>,
    ): Observable<List<Vehicle>> {
        // Runs once when the stream is built, not on each subscription or retry.
        vehicleFetchTracker.onDismiss()

        // Emits a trigger at once and then on every 10-second tick, type change or idle-relay
        // emission. A trigger passes only while the relay's current value is true or unset, and
        // each passing trigger takes one region from visibleRegion.
        val autoFetchObservable =
            Observable
                .merge(
                    Observable.interval(10, TimeUnit.SECONDS, schedulerProvider.computationScheduler),
                    selectedVehicleTypesChanged,
                    isCameraIdleRelay,
                )
                .startWith(1L)
                .filter { isCameraIdleRelay.value ?: true }
                .flatMap { visibleRegion.take(1) }

        // Passes a region only after 250 ms without movement, and only when RegionChangeComparator
        // judges it a real change. skip(1) drops the first such region, so subscribing does not
        // count as a move.
        val shouldAutoFetchOnMoveObservable =
            visibleRegion
                .debounce(250, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .distinctUntilChanged(RegionChangeComparator)
                .share()
                .skip(1)

        // A real move is mapped to an error, and retry() then resubscribes both sources, so the
        // interval restarts and startWith fetches the new region immediately. Because
        // withLatestFrom follows, regions that arrive before zoomLevel has emitted are dropped.
        return Observable.merge(autoFetchObservable, shouldAutoFetchOnMoveObservable.switchMap { RefreshResetSignal(it) })
            .retry()
            .map { region ->
                vehicleFetchTracker.onStop()
                region
            }
            .withLatestFrom(zoomLevel)
            .let(::fetchVehicles)
            .let { retryWithDelay(it, 10) }
            .flatMapSingle { data ->
                vehicleTraitsUseCase.sortByDistance(
                    vehicles = data.first,
                    location = data.second,
                    radiusInM = data.third,
                )
            }
            .doAfterNext {
                // Runs after each sorted list has been delivered downstream.
                vehicleFetchTracker.onTap()
                vehicleFetchTracker.onStart()
            }
    }

    /**
     * switchMap drops an in-flight fetch when a newer region arrives, so only the latest region's
     * vehicles are emitted. The centre and radius travel with the list because the distance sort
     * needs them.
     */
    private fun fetchVehicles(source: Observable<Pair<MapVisibleRegion, Float>>): Observable<Triple<List<Vehicle>, Location, Int>> {
        return source
            .map(RegionZoomMapper)
            .switchMap { (region, radius, zoom) ->
                vehicleContract.fetchVehiclesInArea(
                    lat = region.latitude,
                    lng = region.longitude,
                    radius = radius,
                )
                .toObservable()
                .let { limitVehiclesByZoom(it, zoom) }
                .map { Triple(it, region, radius) }
                .subscribeOn(schedulerProvider.ioScheduler)
            }
    }

    private fun limitVehiclesByZoom(
        source: Observable<List<Vehicle>>,
        zoom: Float,
    ): Observable<List<Vehicle>> {
        return source.map {
            var vehicles = it
            // When markers are not shown at this zoom and the cap is not -1, only the cap's number
            // of highest-battery vehicles are kept. For example, a cap of 5 keeps the top 5 of 12
            // vehicles, and keeps all 3 of 3 vehicles.
            if (!multilevelMarkerContract.isVisibleAtZoom(zoom)) {
                val clusterRadius = multilevelMarkerContract.getClusterRadius()
                vehicles = if (clusterRadius != -1) {
                    it
                        .sortedWith(BatteryLevelComparator())
                        .subList(0, kotlin.math.min(clusterRadius, it.size))
                } else {
                    it
                }
            }

            vehicles
        }
    }

    /**
     * Swapping the arguments to compareValues orders vehicles by battery level from highest to
     * lowest.
     */
    private class BatteryLevelComparator : Comparator<Vehicle> {
        override fun compare(
            o1: Vehicle,
            o2: Vehicle,
        ): Int = compareValues(o2.batteryLevel, o1.batteryLevel)
    }

    private fun retryWithDelay(
        source: Observable<Triple<List<Vehicle>, Location, Int>>,
        delayInSeconds: Long,
    ): Observable<Triple<List<Vehicle>, Location, Int>> {
        // Each upstream error is logged and then resubscribes the whole chain after the delay.
        // sortByDistance runs after this operator, so its errors are not retried here.
        return source.retryWhen { throwable ->
            throwable
                .doAfterNext(ErrorLogger)
                .delay(delayInSeconds, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
        }
    }

    private companion object {
        object RegionZoomMapper : (Pair<MapVisibleRegion, Float>) -> Triple<Location, Int, Float> {
            /**
             * Replaces the region with its centre location and visible radius, and passes the zoom
             * through unchanged.
             */
            override operator fun invoke(data: Pair<MapVisibleRegion, Float>): Triple<Location, Int, Float> {
                val (region, zoom) = data
                return Triple(region.location, region.visibleRadius, zoom)
            }
        }

        object RefreshResetSignal : (MapVisibleRegion) -> Observable<MapVisibleRegion> {
            override operator fun invoke(region: MapVisibleRegion): Observable<MapVisibleRegion> {
                return Observable.error(RuntimeException("Reset auto refresh"))
            }
        }

        // Treats the new region as unchanged when it lies inside the old one or all its corners stayed close.
        object RegionChangeComparator : (MapVisibleRegion, MapVisibleRegion) -> Boolean {
            /**
             * Returning true makes distinctUntilChanged suppress the new region. For example, if
             * all four corners moved 2 km, the region counts as unchanged even when it is not
             * inside the old one. If one corner moved 4 km and the region is not inside the old
             * one, it counts as a change.
             */
            override operator fun invoke(oldVisibleRegion: MapVisibleRegion, newVisibleRegion: MapVisibleRegion): Boolean {
                val CORNERS_IN_DISTANCE_THRESHOLD = 3.0
                val isWithinDistance =
                    oldVisibleRegion.containsLocation(newVisibleRegion.region.farLeft) &&
                        oldVisibleRegion.containsLocation(newVisibleRegion.region.nearLeft) &&
                        oldVisibleRegion.containsLocation(newVisibleRegion.region.nearRight) &&
                        oldVisibleRegion.containsLocation(newVisibleRegion.region.farRight)

                val cornerDistances =
                    doubleArrayOf(
                        GeoUtils.distanceKm(oldVisibleRegion.region.farLeft, newVisibleRegion.region.farLeft),
                        GeoUtils.distanceKm(oldVisibleRegion.region.farRight, newVisibleRegion.region.farRight),
                        GeoUtils.distanceKm(oldVisibleRegion.region.nearLeft, newVisibleRegion.region.nearLeft),
                        GeoUtils.distanceKm(oldVisibleRegion.region.nearRight, newVisibleRegion.region.nearRight),
                    )

                // All four corners must be within 3.0 of their counterparts, as measured by
                // GeoUtils.distanceKm.
                val cornersInDistanceThreshold = cornerDistances.all { it <= CORNERS_IN_DISTANCE_THRESHOLD }

                return isWithinDistance || cornersInDistanceThreshold
            }
        }

        object ErrorLogger : (Throwable) -> Unit {
            override operator fun invoke(it: Throwable) {
                // retryWithDelay calls this for each error before waiting out the retry delay.
                Logger.d(it)
            }
        }
    }
}
