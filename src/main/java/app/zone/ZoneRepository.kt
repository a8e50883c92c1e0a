/*
 * Supplies zone data for the user's current location: the root zone id, the zone config for that
 * id, geo rules and the nearest-city config. Each fetch starts from UserLocationRepository and
 * passes latitude and longitude to ZoneDataSource. Three RetryingFetcher instances wrap the root
 * zone id, zone config and geo rules fetches, and refresh, clearCache and the error paths call
 * dispose() on them. The zone config depends on the root zone id because fetchZoneConfig goes
 * through observeSelectedZone. The root zone id is also written to RootZoneStorage, which backs
 * title, and nearest-city configs are cached in NearestCityStore together with the location.
 */
package app.zone

import cache.CachedValue
import app.common.RetryConfig
import app.common.RetryingFetcher
import app.errors.ApiErrorCode
import app.location.UserLocationRepository
import app.option.None
import app.option.Option
import app.option.toOption
import app.result.retrySingleIf
import app.schedulers.SchedulerProvider
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import com.aldenor.zone.data.datasource.NearestCityStore
import com.aldenor.zone.data.datasource.RootZoneStorage
import com.aldenor.zone.data.datasource.ZoneDataSource
import common.Labeled
import io.reactivex.Single
import timber.log.Timber
import usage3.UsageTracker
import zone.ZoneConfig
import zone.ZoneConfigResult
import zone.ZoneRepository as ZoneRepositoryContract

internal class ZoneRepositoryImpl(
    private val zoneApiDataSource: ZoneDataSource,
    private val locationUseCase: UserLocationRepository,
    private val rootZoneCacheDataSource: RootZoneStorage,
    private val zoneTracker: UsageTracker,
    schedulerProvider: SchedulerProvider,
    private val nearestCityConfigCachedDataSource: NearestCityStore
) : ZoneRepositoryContract, Labeled {

    /**
     * Only the geo-rules fetcher gets an explicit RetryConfig, running on the computation
     * scheduler. The other two use the RetryingFetcher constructor defaults.
     */
    private val geoRulesCache = RetryingFetcher<List<GeoRuleDTO>>(
        RetryConfig(3, schedulerProvider.computationScheduler),
        fetcher = { fetchGeoRules() }
    )

    private val zoneConfigCache = RetryingFetcher<ZoneConfig>(
        fetcher = { fetchZoneConfig() }
    )

    private val rootZoneIdCache = RetryingFetcher<Option<String>>(
        fetcher = { fetchRootZoneId() }
    )

    /**
     * Location and API errors are not handled here; they reach the fetcher and then
     * observeGeoRules.
     */
    private fun fetchGeoRules(): Single<List<GeoRuleDTO>> {
        return locationUseCase.fetchUserLocation()
            .flatMap { zoneApiDataSource.getGeoRules2(it.latitude, it.longitude) }
    }

    /**
     * The raw id is stored before it is wrapped in an Option. A RootZoneNotFound ApiError is not
     * retried: it clears the stored id and emits None, so a missing root zone is a normal result
     * rather than an error.
     */
    private fun fetchRootZoneId(): Single<Option<String>> {
        return locationUseCase.fetchUserLocation()
            .flatMap { location ->
                zoneApiDataSource.getRootZoneId(location.latitude, location.longitude)
            }
            .doOnSuccess { rootZoneCacheDataSource.setRootZoneId(it) }
            .map { zoneId ->
                zoneId.toOption()
            }
            // Retries only API errors other than a missing root zone
            .retrySingleIf(retryIf = { error ->
                error is ApiError && error.code != ApiErrorCode.RootZoneNotFound.code
            })
            .onErrorResumeNext { error ->
                if (error is ApiError && error.code == ApiErrorCode.RootZoneNotFound.code) {
                    // Clearing the stored id keeps title in line with the None result, since title
                    // then reads an empty string.
                    rootZoneCacheDataSource.setRootZoneId(null)
                    Single.just(None)
                } else {
                    // Failures that are not ApiErrors, such as location errors, skip retrySingleIf
                    // and arrive here unchanged. Other ApiErrors arrive only after their retries.
                    Single.error(error)
                }
            }
    }

    /**
     * A None root zone id becomes an empty string through orEmpty, so the config request is still
     * made with that id rather than skipped.
     */
    private fun fetchZoneConfig(): Single<ZoneConfig> =
        observeSelectedZone()
            .flatMap { zoneId -> zoneApiDataSource.getZoneConfig(zoneId.toNullable().orEmpty()) }
            .doOnError { error ->
                if (error is ApiError && error.code != ApiErrorCode.RootZoneNotFound.code) {
                    // Only logging is filtered here. Every error, including RootZoneNotFound,
                    // still propagates to zoneConfigCache.
                    Timber.d(error)
                }
            }

    /**
     * Every failure becomes ZoneConfigLoading, so callers never receive an error and cannot tell a
     * failed load from one still in progress.
     */
    override fun observeZoneState(): Single<ZoneConfigResult> {
        return zoneConfigCache
            .firstResult()
            .map<ZoneConfigResult>(ZoneConfigResult::Success)
            .onErrorReturnItem(ZoneConfigResult.ZoneConfigLoading)
    }

    /**
     * A config that NearestCityStore reports as valid for this location is returned without a
     * network call.
     */
    override fun observeNearestCity(): Single<NearestCityConfig> {
        return locationUseCase.fetchUserLocation()
            .flatMap { location ->
                when (val cached = nearestCityConfigCachedDataSource.getValidConfig(location)) {
                    is CachedValue.Cached -> Single.just(cached.item)
                    else -> {
                        // API failures fall back to NearestCityConfig("", false), which is neither
                        // cached nor tracked. Location failures are outside this fallback and
                        // still reach the caller.
                        zoneApiDataSource.getNearestCityConfig(location.latitude, location.longitude)
                            .doOnSuccess { freshConfig ->
                                nearestCityConfigCachedDataSource.update(freshConfig, location)
                                // The tracker receives title, meaning the stored root zone id read
                                // at the moment the fresh config arrives.
                                zoneTracker.trackModalitySpecificZonesEnabled(freshConfig.isMultimodal, title)
                            }
                            .onErrorReturnItem(NearestCityConfig("", false))
                    }
                }
            }
    }

    /**
     * Only the root zone id fetcher is disposed here. zoneConfigCache is reset by clearCache, and
     * geoRulesCache only by its own error path.
     */
    override fun refresh() {
        rootZoneIdCache.dispose()
    }

    override val title: String
        get() = rootZoneCacheDataSource.get().orEmpty()

    override fun observeSelectedZone(): Single<Option<String>> {
        return rootZoneIdCache
            .firstResult()
            .onErrorResumeNext {
                rootZoneIdCache.dispose()
                fetchRootZoneId()
            }
    }

    override fun observeGeoRules(): Single<List<GeoRuleDTO>> {
        return geoRulesCache
            .firstResult()
            .doOnError {
                Timber.d(it)
            }
            .onErrorResumeNext {
                // After logging, the fetcher is disposed and asked once more. A second failure is
                // passed to the caller without another reset.
                geoRulesCache.dispose()
                geoRulesCache.firstResult()
            }
    }

    override fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult> {
        // Fetches by the given id directly, bypassing both the root zone lookup and
        // zoneConfigCache. Like observeZoneState, it maps every error to ZoneConfigLoading.
        return zoneApiDataSource
            .getZoneConfig(zoneId = rootZoneId)
            .map<ZoneConfigResult>(ZoneConfigResult::Success)
            .onErrorReturnItem(ZoneConfigResult.ZoneConfigLoading)
    }

    override fun clearCache() {
        // Disposes only the zone config fetcher; the root zone id fetcher is reset through refresh
        // instead.
        zoneConfigCache.dispose()
    }
}
