package mapdata

import io.reactivex.Completable

/**
 * Brings the zone's geo rules (no-go, no-parking, reduced speed, parking mode) up to date.
 */
interface GeoRuleSync {
    fun sync(): Completable
}
