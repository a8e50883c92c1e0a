/*
 * Keeps a most-recent-first list of at most five selected destinations, loading and saving the
 * whole list through the data source on every call.
 */
package app.places

import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import recents.RecentSearchesDataSource

class SearchDestinationHistoryRepository(
    private val recentSearchesDataSource: RecentSearchesDataSource
) {

    val recentSearches: List<SelectedDestination>
        get() = recentSearchesDataSource.load()

    fun addRecentSearch(destinationSuggestion: SelectedDestination) {
        // Removing first drops an equal earlier entry, so selecting B again in [A, B, C] gives [B,
        // A, C] rather than a duplicate.
        val updatedSearches = recentSearches.toMutableList().apply {
            remove(destinationSuggestion)
            add(0, destinationSuggestion)
        }

        recentSearchesDataSource.save(updatedSearches.take(MAX_RECENT_SEARCHES))
    }

    private companion object {
        private const val MAX_RECENT_SEARCHES = 5
    }
}
