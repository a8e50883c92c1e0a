/*
 * Loads rider stats for the selected zone from the caching repository.
 */
package app.lanvera

import app.schedulers.SchedulerProvider
import io.reactivex.Single
import model.RiderStats
import zone.ZoneRepository

internal class PririNixRepository(
    private val cachingRepository: pririnix.PririNixRepository,
    private val schedulerProvider: SchedulerProvider,
    private val zoneRepository: ZoneRepository,
) {

    /**
     * The zone name is lowercased before the fetch, so a selected "Munich" fetches "munich".
     * subscribeOn runs the zone lookup and the fetch on the IO scheduler.
     */
    @Suppress("KotlinConstantConditions")
    fun getStatsForZone(): Single<RiderStats> =
        zoneRepository
            .observeSelectedZone()
            .flatMap { zone ->
                // Falls back to the default zone when none is selected
                cachingRepository.fetchPririNix(
                    if (zone.toNullable().isNullOrEmpty()) DEFAULT_ZONE else zone.toNullable().orEmpty().lowercase()
                )
            }
            .subscribeOn(schedulerProvider.ioScheduler)


    companion object {
        private const val DEFAULT_ZONE = "berlin"
    }

}
