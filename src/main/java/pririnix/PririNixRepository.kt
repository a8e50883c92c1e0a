/*
 * Declares a rider stats fetch by root zone id, plus cache checks.
 */
package pririnix

import io.reactivex.Single
import model.RiderStats

/**
 * Repository for Rider Stats.
 */
interface PririNixRepository {
    fun fetchPririNix(rootZoneId: String): Single<RiderStats>
    fun clearCache()
    fun hasCache(): Boolean
}
