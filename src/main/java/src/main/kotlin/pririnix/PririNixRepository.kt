package pririnix

import io.reactivex.b0
import riderstatsmodel.PririNix

/**
 * Repository for Rider Stats.
 */
interface PririNixRepository {
    /**
     * Emits the stats for the given root zone.
     */
    fun fetchPririNix(rootZoneId: String): b0<PririNix>
    fun clearCache()
    fun hasCache(): Boolean
}
