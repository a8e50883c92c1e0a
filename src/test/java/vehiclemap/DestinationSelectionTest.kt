/*
 * Checks the destination-selection screen end to end under Robolectric. A Koin graph joins the
 * real search module with reflective proxies for navigation, location and logging, and uses
 * trampoline schedulers so every Rx chain finishes on the calling thread. A recent search is
 * stored through the real history repository before the fragment is attached. The test then walks
 * the Compose semantics tree to find the clickable node that carries the search's text and invokes
 * its click action directly. The result is read back from the selected-destination repository and
 * from the method names the navigation proxy recorded. setUp has to run first because the fragment
 * resolves its dependencies from the global Koin context.
 */
package vehiclemap

import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import app.places.SearchDestinationHistoryRepository
import app.places.SelectedDestinationRepository
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import destinationselection.DestinationSelectionFragment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import navigation.UsageTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.searchModule
import testing.Screens

/** The destination screen lists the recent searches; picking one makes it the selected destination and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class DestinationSelectionTest {
    /**
     * Builds a JDK dynamic proxy for interface T and routes every method call to answer, passing
     * the method name and arguments. Whatever answer returns becomes the call's result. Proxy only
     * accepts interfaces, so T must be one.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Names of the methods called on the navigation proxy, in call order. Each test instance gets
     * a fresh list, and the test looks in it for navigateUp.
     */
    private val calls = mutableListOf<String>()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // startKoin installs a global context. stopKoin in tearDown has to run, or the next test's
        // startKoin fails because a context is already started.
        koin = startKoin {
            modules(searchModule, module {
                // Records the name of each navigation call and returns null, so nothing navigates
                // for real.
                single<NavigationController> { fake { name, _ -> calls.add(name); null } }
                // Trampoline schedulers run work immediately on the current thread, so each
                // subscription completes before the test's next line.
                single<SchedulerProvider> {
                    object : SchedulerProvider {
                        override val ioScheduler = Schedulers.trampoline()
                        override val mainThreadScheduler = Schedulers.trampoline()
                        override val computationScheduler = Schedulers.trampoline()
                    }
                }
                // Every method of this proxy returns the same Single with one fixed position,
                // whichever method the screen calls.
                single<UserLocationRepository> { fake { _, _ -> Single.just(UserLocation(52.52, 13.40)) } }
                single { UsageTracker() }
                single<ok.Tracker> { fake { _, _ -> null } }
                single<Logger> { fake { _, _ -> null } }
                single<ErrorLogger> { fake { _, _ -> null } }
            })
            androidContext(RuntimeEnvironment.getApplication())
        }.koin
    }

    private val screens = Screens()

    @After
    fun tearDown() {
        // Runs before stopKoin, so the opened screens are released while the Koin context they
        // were built from still exists.
        screens.close()
        stopKoin()
    }

    @Test
    fun aRecentSearchPickedBecomesTheSelectedDestination() {
        val station = SolteTecSelectedDestination.SelectedDestination(
            SolteTecDestinationSuggestion("p1", "Central Station", "Europaplatz 1"), Location(52.525, 13.369))
        // Saved before the fragment exists, so the entry is already in the history when the screen
        // first loads its list.
        koin.get<SearchDestinationHistoryRepository>().addRecentSearch(station)

        val activity = screens.open(FragmentActivity::class.java).setup().get()
        val fragment = DestinationSelectionFragment()
        // commitNow attaches the fragment synchronously. idle() then drains the work it posted to
        // the main looper, such as the first composition.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()

        tap(fragment, "Central Station")
        // blockingFirst takes the repository's first value, which should be exactly the stored
        // search after the tap.
        val selected = koin.get<SelectedDestinationRepository>().observe().blockingFirst()
        assertEquals(station, selected)
        assertTrue(calls.contains("navigateUp"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(fragment: Fragment): List<SemanticsNode> {
        // Assumes the fragment's view is a ComposeView whose first child is the composition root.
        // If it is not, either cast throws ClassCastException.
        val root = (fragment.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        // Flattens the tree depth first, each parent before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    private fun tap(fragment: Fragment, text: String) {
        // Picks the first node that both shows the text and has a click action. first throws
        // NoSuchElementException when no such node exists.
        val node = nodes(fragment).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Invokes the click action directly instead of sending touch events. The !! fails the test
        // if the action has no lambda, and idle() then runs what the click posted.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
