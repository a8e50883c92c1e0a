/*
 * Checks the map header view model, taken from the Koin container the application starts, against
 * a local platform server that runs once for the whole class. The test turns the in-app navigation
 * flag on through shared preferences and stores a selected destination. It then waits for the
 * header's state stream to show the route preview and, after dismissPreview, the entry point. For
 * the class's duration the server's base URL is published as a system property.
 */
package mapscreens

import android.os.Looper
import app.places.SelectedDestinationRepository
import app.result.SharedPreferencesManager
import com.aldenor.app.TierApplication
import com.aldenor.shell.model.Location
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import featureflags.FeatureFlagRepository
import mapheader.MapHeaderWidgetViewModel
import mapheader.MapHeaderWidgetViewState
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The map header, as the map fragment takes it from the started container: the picked destination's route
 * preview, which the rider dismisses back to the navigation's entry point. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapHeaderTest {
    companion object {
        /**
         * Assigned in startServer before any test runs and stopped in stopServer after the last.
         */
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Cleared after stopping, so later classes in the same JVM do not pick up this
            // server's URL.
            System.clearProperty(PlatformServer.BASE_URL_PROPERTY)
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Subscribes a test observer to stateStream. Up to 200 times it idles the main looper, checks
     * the latest value and sleeps 10 ms, roughly two seconds plus idle time. It returns as soon as
     * the last emitted state equals expected. Otherwise the final assertEquals fails and shows the
     * last state seen, or null if nothing was emitted.
     */
    private fun MapHeaderWidgetViewModel.awaitState(expected: MapHeaderWidgetViewState) {
        val states = stateStream.test()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.values().lastOrNull() == expected) return
            Thread.sleep(10)
        }
        assertEquals(expected, states.values().lastOrNull())
    }

    @Test
    fun thePickedDestinationShowsUntilTheRiderDismissesIt() {
        val koin = GlobalContext.get()
        // The key is the repository's prefix followed by in_app_navigation. It is written before
        // the header is fetched, so the header sees the feature on.
        koin.get<SharedPreferencesManager>().putBoolean(FeatureFlagRepository.PREFIX + "in_app_navigation", true)
        // The destination the header should preview. The expected state below carries its name.
        koin.get<SelectedDestinationRepository>().setSelectedDestination(
            SolteTecSelectedDestination.SelectedDestination(
                SolteTecDestinationSuggestion("d1", "Alexanderplatz", "Berlin"), Location(52.52, 13.41)
            )
        )
        val header = koin.get<MapHeaderWidgetViewModel>()
        header.awaitState(MapHeaderWidgetViewState.RoutePreviewHeader("Alexanderplatz"))

        header.dismissPreview()
        // Dismissing returns the header to its entry point with animation enabled.
        header.awaitState(MapHeaderWidgetViewState.EntryPoint(enableAnimation = true))
    }
}
