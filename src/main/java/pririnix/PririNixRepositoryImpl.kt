/*
 * Fetches rider stats directly from the API data source. The cache calls map onto a shown flag
 * kept in the preferences store.
 */
package pririnix

import com.aldenor.pririnix.data.datasource.PririNixApiDataSource
import io.reactivex.Single
import rider.stats.PririNixStore
import model.RiderStats

class PririNixRepositoryImpl(
    private val dataSource: PririNixApiDataSource,
    private val preferencesStore: PririNixStore
) : PririNixRepository {

    override fun hasCache(): Boolean {
        return preferencesStore.isPririNixShown()
    }

    override fun clearCache() {
        preferencesStore.markPririNixShown()
    }

    /**
     * Each call goes to the data source; this class keeps no cached value.
     */
    override fun fetchPririNix(rootZoneId: String): Single<RiderStats> {
        return dataSource.fetchPririNix(rootZoneId)
    }
}
