/*
 * Drives the safety school under Robolectric with the app's own Koin graph. The first test
 * resolves the help destination through the router, opens the home list and taps a section. It
 * then pages through that section's how-to and reads the feature's seen flags. The second test
 * skips the UI and drives the mode handler and view model through every mode directly. Both tests
 * use waitFor to advance the main looper until a condition holds, and each starts Koin itself,
 * which stop() tears down so no graph carries over.
 */
package helpandsafety

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import altaro.HowToFragment
import app.navigation.DradaLinRouter
import com.aldenor.app.R
import com.aldenor.dradalin.ui.DradaLinActivity
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routes.ScreenRoute
import java.time.Duration
import safety.HowToDestinationKey
import safety.HowToDradaLinMode
import safety.SafetyModeHandler
import safety.school.DradaLinFeature
import altaro.AltaRoViewModel
import altaro.HowToDradaLinAction
import com.aldenor.shell.model.Vehicle

/**
 * The safety school as help opens it (HowToDestinationKey, the app's Koin): its home lists the sections, a section's
 * how-to shows its pages one after the other, and its last button closes it and marks the section seen.
 */
@RunWith(RobolectricTestRunner::class)
class SafetySchoolTest {
    /**
     * Stops the global Koin context that each test starts through KoinStarter, so the next test
     * builds its graph from an empty context.
     */
    @After fun stop() = stopKoin()

    /**
     * Polls condition, advancing Robolectric's paused main looper by 50 ms of looper time per
     * round and sleeping 20 ms of real time so work off the main thread can land. It gives up
     * silently after 20 s of wall clock, leaving the assertions that follow to report the failure.
     * For example, a condition first met on the third check costs two rounds: 100 ms of looper
     * time and about 40 ms real.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aSectionsHowToShowsItsPagesAndMarksTheSectionSeen() {
        val application = RuntimeEnvironment.getApplication()
        app.di13.KoinStarter.start(application)
        // The cast assumes the router maps this key to a screen route whose activity class is a
        // DradaLinActivity, and fails with ClassCastException otherwise.
        val route = DradaLinRouter.resolve(HowToDestinationKey) as ScreenRoute
        val activity = Robolectric.buildActivity(route.activityClass as Class<DradaLinActivity>).setup().get()
        val home = activity.findViewById<RecyclerView>(R.id.drada_lin_home_list)
        // Waits for three sections and for a bound holder at position 1, so the rows are laid out
        // and not just counted.
        waitFor { home.adapter!!.itemCount == 3 && home.findViewHolderForAdapterPosition(1) != null }
        // Uses the Tandem enum's ordinal as its row's adapter position, so the home list's order
        // must follow the enum's declaration order.
        val row = home.findViewHolderForAdapterPosition(HowToDradaLinMode.Tandem.ordinal)!!.itemView
        assertEquals(activity.getString(R.string.sharing_is_caring),
            row.findViewById<OctopusText>(R.id.safety_school_how_to_title).text.toString())
        row.performClick()

        val fragments = activity.supportFragmentManager
        // The how-to fragment is added asynchronously after the tap, so this waits until one
        // exists with its view created; single() below fails if more than one was added.
        waitFor { fragments.fragments.any { it is HowToFragment && it.view != null } }
        val view = fragments.fragments.filterIsInstance<HowToFragment>().single().requireView()
        val pager = view.findViewById<ViewPager2>(R.id.how_to_pager)
        waitFor { pager.adapter?.itemCount == 3 }
        val button = view.findViewById<OctopusButtonPrimary>(R.id.how_to_button)
        // Each round checks that the pager sits on page index and shows that page's title, then
        // taps the primary button. The first two taps advance; the third closes the how-to.
        listOf(R.string.if_want_compete, R.string.if_want_share_scooter, R.string.ask_permission_before).forEachIndexed { page, title ->
            val pages = pager.getChildAt(0) as RecyclerView
            waitFor { pager.currentItem == page && pages.findViewHolderForAdapterPosition(page) != null }
            assertEquals(page, pager.currentItem)
            val shown = pages.findViewHolderForAdapterPosition(page)!!.itemView
            assertEquals(activity.getString(title), shown.findViewById<OctopusText>(R.id.how_to_title).text.toString())
            button.callOnClick()
        }
        waitFor { fragments.fragments.none { it is HowToFragment } }
        // The button still belongs to the removed fragment's view, so it keeps the label set while
        // the last page was shown.
        assertEquals(activity.getString(R.string.continue_), button.text.toString())
        assertFalse(fragments.fragments.any { it is HowToFragment })
        // Reads the feature from the same graph the screen used: the opened section, Tandem,
        // counts as seen, while Pavement, never opened, does not.
        val feature = GlobalContext.get().get<DradaLinFeature>()
        assertTrue(feature.isModeEnabled(HowToDradaLinMode.Tandem.name))
        assertFalse(feature.isModeEnabled(HowToDradaLinMode.Pavement.name))
    }

    /**
     * Both vehicle types are shown to the handler first, then each mode is opened and continued in
     * enum order. The handler must stay undismissed before every mode and be dismissed only after
     * the last one's continue.
     */
    @Test
    fun theSchoolIsDismissedOnceBothVehicleTypesAndEverySectionAreSeen() {
        app.di13.KoinStarter.start(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        val handler = koin.get<SafetyModeHandler>()
        handler.show(Vehicle.Type.SCOOTER.toRawValue())
        handler.show(Vehicle.Type.EBIKE.toRawValue())
        val viewModel = koin.get<AltaRoViewModel>()
        HowToDradaLinMode.values().forEach { mode ->
            assertFalse(handler.isDismissed)
            viewModel.sendEvent(HowToDradaLinAction.HowToDradaLin(mode))
            // Any exception while reading mode counts as not ready yet; the wait ends once the
            // view model holds the mode just sent, so onContinue applies to that mode.
            waitFor { runCatching { viewModel.mode }.getOrNull() == mode }
            viewModel.onContinue()
        }
        assertTrue(handler.isDismissed)
    }
}
