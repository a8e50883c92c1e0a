/*
 * Opens HowToRideBottomSheetFragment directly on a blank, themed AppCompatActivity, with the app's
 * Koin graph, a platform server started once per class, and a fixed location. The sheet is in
 * SAFETY mode for a scooter. The factory lambda receives the sheet's view model and subscribes to
 * howToFinished, collecting each result in a list. The test walks the pager with the
 * call-to-action button, checking the page index, page text and button label at each step. It then
 * expects exactly one unsuccessful result and the sheet removed.
 */
package helpandsafety

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import com.aldenor.app.ui.map.howto.HowToViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.aldenor.shell.model.UserLocation
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer

/**
 * The how-to guide as the map opens it (HowToRideBottomSheetFragment, its view model from the app's Koin): the safety
 * guide of a scooter shows the scooter's steps one after the other, and its last button ends the guide.
 */
@RunWith(RobolectricTestRunner::class)
class HowToRideTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic @BeforeClass fun up() {
            server = PlatformServer.start()
            System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        }

        /**
         * Runs once, after every test in the class.
         */
        @JvmStatic @AfterClass fun down() = server.stop()
    }

    /**
     * The test starts the app's Koin, which must be stopped before another test can start it.
     */
    @After fun stop() = stopKoin()

    /**
     * Polls for up to 20 s and never fails by itself.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSafetyGuideShowsTheScootersStepsAndEnds() {
        val application = RuntimeEnvironment.getApplication()
        app.di13.KoinStarter.start(application)
        // The device's location (Berlin) stands for the fused provider, as in SupportContactTest.
        GlobalContext.get().loadModules(listOf(module {
            single<LocationDataSource> { object : LocationDataSource {
                override fun getCurrentLocation(): Single<UserLocation> = Single.just(UserLocation(52.52, 13.40))
                override fun requestLocation(): Single<UserLocation> = getCurrentLocation()
                override fun observeLocation(): Observable<UserLocation> = getCurrentLocation().toObservable()
            } }
        }), allowOverride = true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The MaterialComponents theme is looked up by name and set before setup() inflates
            // any view. Material widgets throw when inflated under a non-Material theme.
            // getIdentifier returns 0 when the style is not found.
            it.get().setTheme(it.get().resources.getIdentifier("Theme.MaterialComponents.Light", "style", it.get().packageName))
        }.setup().get()
        val results = mutableListOf<HowToViewModel.HowToResult>()
        // Every emission is appended to results, so the size check below also catches a guide that
        // finishes twice.
        val sheet = HowToRideBottomSheetFragment { viewModel -> viewModel.output.howToFinished.subscribe { results += it } }.apply {
            arguments = HowToRideBottomSheetFragment.createArguments(HowToViewModel.ModeType.SAFETY, Vehicle.Type.SCOOTER, null)
        }
        sheet.show(activity.supportFragmentManager, "HowToRideBottomSheetFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val view = sheet.requireView()
        val pager = view.findViewById<ViewPager>(R.id.how_to_view_pager)
        waitFor { (pager.adapter?.count ?: 0) > 0 }
        // Five pages, one for each title below.
        assertEquals(5, pager.adapter?.count)

        val titles = listOf(
            R.string.how_to_step_helmet_title, R.string.how_to_step_start_ride_title, R.string.how_to_step_accelerate_title,
            R.string.how_to_step_stop_ride_title, R.string.how_to_step_park_title
        ).map { activity.getString(it) }
        val cta = view.findViewById<Button>(R.id.how_to_cta_button)
        // At each index, the pager shows that page, its text equals the title, and the button
        // reads how_to_next. Only at the last index, 4 (park), does it read how_to_finished, and
        // that click ends the guide.
        titles.forEachIndexed { index, title ->
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(index, pager.currentItem)
            assertEquals(title, shownTitle(pager))
            val last = index == titles.lastIndex
            assertEquals(activity.getString(if (last) R.string.how_to_finished else R.string.how_to_next), cta.text.toString())
            cta.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
        // A full read-through in SAFETY mode still yields a result whose isSuccessful is false.
        assertFalse(results.single().isSuccessful)
        assertFalse(sheet.isAdded)
    }

    /** The title of the page the pager shows: its adapter's page at the current item. */
    private fun shownTitle(pager: ViewPager): String {
        // instantiateItem builds a fresh page for the current index inside a throwaway FrameLayout
        // rather than finding the one the pager holds. The cast assumes that the adapter's pages
        // are Views. The text is taken from how_to_desc.
        val page = pager.adapter!!.instantiateItem(FrameLayout(pager.context), pager.currentItem) as View
        return page.findViewById<TextView>(R.id.how_to_desc).text.toString()
    }
}
