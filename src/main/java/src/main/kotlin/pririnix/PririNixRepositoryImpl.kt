package pririnix

import com.aldenor.pririnix.data.datasource.PririNixApiDataSource
import io.reactivex.b0
import rider.stats.PririNixStore
import riderstatsmodel.PririNix

class PririNixRepositoryImpl(
    private val apiDataSource: PririNixApiDataSource,
    private val localDataSource: PririNixStore
) : PririNixRepository {

    /**
     * Reports whether the stored shown flag is set, not whether fetched stats are held.
     */
    override fun hasCache(): Boolean {
        return localDataSource.isPririNixShown()
    }

    override fun clearCache() {
        // Marks stats as shown rather than deleting anything, so hasCache returns that flag
        // afterwards.
        localDataSource.markPririNixShown()
    }

    override fun fetchPririNix(rootZoneId: String): b0<PririNix> {
        // Always goes to the API; the local store is never read here.
        return apiDataSource.fetchPririNix(rootZoneId)
    }
}
