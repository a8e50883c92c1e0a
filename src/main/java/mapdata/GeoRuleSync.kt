package mapdata

import io.reactivex.Completable

/** Reads the zone's geo rules (no-go, no parking, reduced speed, parking mode) again and keeps them. */
interface GeoRuleSync {
    fun sync(): Completable
}
