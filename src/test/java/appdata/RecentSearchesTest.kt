/*
 * Checks the recent-search history that searchModule binds. history() builds a separate Koin
 * application with the Robolectric context each time it is called, so a second call in the same
 * test gets a new repository that can only see what the first one stored. Entries are compared by
 * value, and only the latitude differs between the places.
 */
package appdata

import app.places.SearchDestinationHistoryRepository
import com.aldenor.shell.model.Location
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.searchModule

/** The rider's recent destination searches, as searchModule binds them: newest first, five kept, stored for the next run. */
@RunWith(RobolectricTestRunner::class)
class RecentSearchesTest {
    /**
     * A local Koin application, not the global one, so no stopKoin is needed.
     */
    private fun history() = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(searchModule)
    }.koin.get<SearchDestinationHistoryRepository>()

    /**
     * Latitudes run 52.0 + index, so A is 52.0 and E is 56.0.
     */
    private fun place(name: String, lat: Double) =
        SelectedDestination(SolteTecDestinationSuggestion("id-$name", name, "$name street"), Location(lat, 13.4))

    @Test
    fun aRepeatedSearchMovesToTheFrontAndOnlyFiveAreKept() {
        val history = history()
        val (a, b, c, d, e) = listOf("A", "B", "C", "D", "E").mapIndexed { i, name -> place(name, 52.0 + i) }
        // E is added first and A last, so A leads: newest first.
        listOf(e, d, c, b, a).forEach(history::addRecentSearch)
        assertEquals(listOf(a, b, c, d, e), history.recentSearches)

        // C sits at index 2, so 52.0 + 2 gives 54.0. This entry equals c, and it moves from third
        // place to the front with no second copy.
        history.addRecentSearch(place("C", 54.0))
        assertEquals(listOf(c, a, b, d, e), history.recentSearches)

        val f = place("F", 60.0)
        // A sixth distinct entry goes to the front, and the oldest, e, is dropped to keep five.
        history.addRecentSearch(f)
        // A later run reads the same list back from the preferences.
        assertEquals(listOf(f, c, a, b, d), history().recentSearches)
    }
}
