package pririnix

import io.reactivex.Single

/**
 * Whether the rider stats are offered to the rider.
 */
interface StatsAvailabilityProvider {
    fun isPririNixEnabled(): Single<Boolean>
}
