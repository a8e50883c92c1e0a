package app.lanvera

import app.schedulers.SchedulerProvider
import io.reactivex.Single
import pririnix.model.PririNix
import zone.ZoneRepository

internal class PririNixRepository(
    private val pririNixDataSource: pririnix.PririNixRepository,
    private val schedulerProvider: SchedulerProvider,
    private val zoneConfigProvider: ZoneRepository,
) {

    @Suppress("KotlinConstantConditions")
    fun getStatsForZone(): Single<PririNix> =
        zoneConfigProvider
            .observeSelectedZone()
            .flatMap { zone ->
                // Falls back to the default zone when none is selected
                pririNixDataSource.fetchPririNix(
                    if (zone.value.isNullOrEmpty()) DEFAULT_ZONE else zone.value.orEmpty().lowercase()
                )
            }
            .subscribeOn(schedulerProvider.ioScheduler)


    companion object {
        // Kept lowercase to match the lowercased zone values.
        private const val DEFAULT_ZONE = "berlin"
    }

}
