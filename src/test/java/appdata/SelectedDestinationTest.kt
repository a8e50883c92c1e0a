/*
 * Plain JUnit with a local Koin application built from searchModule. A picked destination set
 * through SelectedDestinationRepository must reach SelectedDestinationSource, and so must its
 * clearing. The test observer subscribes before the pick, so it records every value, including the
 * one present at subscription.
 */
package appdata

import app.navigation6.SelectedDestinationSource
import app.places.SelectedDestinationRepository
import com.aldenor.shell.model.Location
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import search.searchModule

/** The destination the rider picks, as searchModule binds it: the route screen's source sees each pick and its clearing. */
class SelectedDestinationTest {
    /**
     * Local, not global, so no context needs stopping.
     */
    private val koin = koinApplication { modules(searchModule) }.koin

    @Test
    fun aPickedDestinationReachesTheRouteSourceUntilCleared() {
        val picks = koin.get<SelectedDestinationRepository>()
        val seen = koin.get<SelectedDestinationSource>().observe().test()
        val station = SolteTecSelectedDestination.SelectedDestination(
            SolteTecDestinationSuggestion("place-1", "Central Station", "Main St"), Location(52.52, 13.40))

        picks.setSelectedDestination(station)
        // The repository reports a destination between set and clear.
        assertTrue(picks.hasSelectedDestination())
        picks.clearSelectedDestination()

        assertFalse(picks.hasSelectedDestination())
        // The first value is the empty state seen at subscription, then the pick, then the empty
        // state again after clearing.
        seen.assertValues(SolteTecSelectedDestination.NoSelectedDestination, station, SolteTecSelectedDestination.NoSelectedDestination)
    }
}
