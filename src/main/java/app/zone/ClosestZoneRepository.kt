/*
 * Picks the user's business zone from zones fetched around their current location, and serves that
 * zone list through a retrying fetcher used as a cache. Each load records the sign-in state of
 * that moment. observeZones asks the fetcher again once after an error, then again if the sign-in
 * state has changed since the load. observeZoneSelection pairs the list with a fresh location fix
 * and prefers a zone containing it, else the nearest.
 */
package app.zone

import app.auth3.AuthRepository
import app.common.RetryConfig
import app.common.RetryingFetcher
import app.geo.containsLocation
import app.location.UserLocationRepository
import location.distanceTo
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneType
import com.aldenor.zone.data.datasource.ZoneDataSource as ZoneApiDataSource
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.util.NoSuchElementException
import zone.ZoneDataSource
import zone.ZoneSelection
import zone.ZoneSelection.NoZoneSelection
import zone.ZoneSelection.ZoneSelected
import zone.ZoneSelection.ZoneSelected.ZoneSelectedPrimary
import zone.ZoneSelection.ZoneSelected.ZoneSelectedSecondary

internal class ClosestZoneRepository(
    private val geoZoneApiDataSource: ZoneApiDataSource,
    private val locationUseCase: UserLocationRepository,
    private val authenticationUseCase: AuthRepository,
    schedulerProvider: SchedulerProvider
) : ZoneDataSource {

    /**
     * Cached [Zone]s together with the login state they were loaded with.
     * A changed login state invalidates the cache.
     */
    private data class ZoneCacheData(
        val data: List<Zone>,
        val isUserLoggedIn: Boolean
    )

    /**
     * Each load pairs the zones with the sign-in state read after the fetch succeeds, so
     * loadZonesWithLoginState can compare it with the current state later.
     */
    private val zoneCache = RetryingFetcher(
        RetryConfig(maxTimes = 3, scheduler = schedulerProvider.computationScheduler),
        { fetchLocationZones().map { zones -> ZoneCacheData(zones, authenticationUseCase.isSignedIn()) } }
    )

    /**
     * The location here is fetched separately from the one used to load the zones, so the two can
     * differ; an empty business list becomes a NoSuchElementException error rather than
     * NoZoneSelection.
     */
    override fun observeZoneSelection(): Single<ZoneSelected> = Singles
        .zip(
            observeZones(),
            locationUseCase.fetchUserLocation()
        )
        .flatMap { (zones, location) ->
            when (val zoneSelect = selectClosestBusinessZone(zones, location)) {
                is NoZoneSelection -> Single.error(NoSuchElementException("No business zone found in zone list"))
                else -> Single.just(zoneSelect as ZoneSelected)
            }
        }

    override fun observeZones(): Single<List<Zone>> {
        return zoneCache.firstResult()
            .onErrorResumeNext {
                zoneCache.dispose()
                zoneCache.firstResult()
            }
            .flatMap { loadZonesWithLoginState(zoneCache, authenticationUseCase.isSignedIn()) }
    }

    /*
        Determines which business zone to return and how it was selected:
        1. if the list of business zones is empty -> NoZoneSelection
        2. the first zone that contains the location, if any
        3. otherwise the zone closest to the location
     */
    private fun selectClosestBusinessZone(zones: List<Zone>, location: Location): ZoneSelection =
        zones.filter { it.zoneType == ZoneType.BUSINESS }
            .takeUnless { it.isEmpty() }
            ?.let {
                // A zone containing the location wins over nearer ones; otherwise zones are ranked
                // by their nearest ring point, and an empty ring counts as Float.MAX_VALUE, so
                // with rings [] and [a point 5 m away] the second is chosen.
                it.firstOrNull { z -> z.zoneType == ZoneType.BUSINESS && z.containsLocation(location) }
                    ?.let {z -> ZoneSelectedSecondary(z)}
                    ?: it.minByOrNull { z -> z.distanceToNearestPoint(location) ?: Float.MAX_VALUE }
                        ?.let { z -> ZoneSelectedPrimary(z) }
            }
            ?: NoZoneSelection

    private fun fetchLocationZones() = locationUseCase.fetchUserLocation()
        .flatMap { location -> geoZoneApiDataSource.getZones2(location.latitude, location.longitude, listOf("constrained", "business")) }

    /**
     * Distance between [location] and the closest point of this zone's exterior ring,
     * or null if the ring has no points.
     */
    private fun Zone.distanceToNearestPoint(location: Location): Float? =
        this.exteriorRing.minByOrNull { location.distanceTo(it) }?.distanceTo(location)

    private fun loadZonesWithLoginState(cache: RetryingFetcher<ZoneCacheData>, isUserLoggedIn: Boolean): Single<List<Zone>> {
        return cache.firstResult()
            .flatMap { (zones, userLoggedIn) ->
                if(userLoggedIn != isUserLoggedIn) {
                    // The sign-in state differs from the one stored at load time (for example
                    // stored false, now true), so the fetcher is disposed before firstResult is
                    // asked again.
                    cache.dispose()
                }
                cache.firstResult()
                    .map { it.data }
            }
    }
}
