/*
 * Starts a global Koin context from FilterConstants().module plus a module covering the rest of
 * the sheet's graph. That module supplies a zone repository answering one fixed config, trampoline
 * schedulers, a tracker that records event names, and loggers that discard their input. Each test
 * shows the sheet from BottomSheetProvider on a plain FragmentActivity and taps Compose nodes by
 * text. The result is read in three places: the callback passed to createBottomSheet, the
 * selection stored in VehicleTypeFilter, and the tracked names.
 */
package vehiclefilter

import analytics2.AnalyticsEvent
import analytics2.LocationTracker
import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.common.ShutdownScheduler
import app.di4.module
import app.filter.BottomSheetProvider
import app.option.Option
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import com.aldenor.shell.model.Vehicle
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import filter.FilterConstants
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import time.TimeDataSource
import vehicle2.VehicleTypeFilter
import zone.ZoneConfig
import zone.ZoneConfigResult
import zone.ZoneRepository

/**
 * JUnit creates a new instance for each test, so tracked starts empty. Koin is also started and
 * stopped around each test.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleFilterSheetTest {

    /**
     * Names passed to Tracker.track, in call order. The block, the once flag and the category are
     * not kept.
     */
    private val tracked = mutableListOf<String>()

    /**
     * The single zone config that every zone-state query returns. It lists only EBIKE among its
     * available vehicle type statuses.
     */
    private val zone = ZoneConfig(
        zoneId = "zone-1", shutdownEnabled = false, shutdownTime = null, wakeupEnabled = false, wakeupStartTime = null,
        availableVehicleTypes = listOf(ZoneConfig.AvailableVehicleTypeStatus(Vehicle.Type.EBIKE, false)),
        pricing = null, dalvaLia = ZoneConfig.DalvaLiaConfig(emptyList(), false)
    )

    @Before
    fun koin() {
        startKoin {
            modules(FilterConstants().module, module {
                // Only observeZoneState and loadZoneConfig emit. The other queries never emit or
                // complete, so any chain waiting on them stays idle.
                single<ZoneRepository> { object : ZoneRepository {
                    override fun observeZoneState(): Single<ZoneConfigResult> = Single.just(ZoneConfigResult.Success(zone))
                    override fun observeNearestCity(): Single<NearestCityConfig> = Single.never()
                    override fun refresh() = Unit
                    override fun observeSelectedZone(): Single<Option<String>> = Single.never()
                    override fun observeGeoRules(): Single<List<GeoRuleDTO>> = Single.never()
                    override fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult> = observeZoneState()
                    override fun clearCache() = Unit
                } }
                single { TimeDataSource() }
                single { ShutdownScheduler() }
                // Trampoline schedulers run each task on the calling thread, so a tap's effects
                // finish before the looper is idled.
                single<SchedulerProvider> { object : SchedulerProvider {
                    override val ioScheduler: Scheduler = Schedulers.trampoline()
                    override val mainThreadScheduler: Scheduler = Schedulers.trampoline()
                    override val computationScheduler: Scheduler = Schedulers.trampoline()
                } }
                single<Tracker> { object : Tracker {
                    override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                        tracked += name
                    }
                    override fun setSeason(season: String) = Unit
                } }
                // Resolving LocationTracker fails with this message, so any lookup of it surfaces
                // as an error.
                single<LocationTracker> { error("no location in this test") }
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<ErrorLogger> { object : ErrorLogger {
                    override fun logError(message: String, throwable: Throwable?) {}
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theRiderUnticksATypeAndAppliesTheFilter() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var applied = false
        // The lambda is the apply callback, and applied records whether it ran.
        val sheet: DialogFragment = GlobalContext.get().get<BottomSheetProvider>().createBottomSheet { applied = true }
        sheet.show(activity.supportFragmentManager, "filter")
        // Runs the show transaction so requireView() returns the ComposeView.
        shadowOf(Looper.getMainLooper()).idle()

        // After one tap on the scooter title, exactly one checkbox reads "checked" and one reads
        // "unchecked". Sorting puts "checked" first whatever their order in the tree.
        tap(sheet, activity.getString(R.string.scooterFilterTitle))
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Collects every content description in the tree. Only the two checkbox states are kept
        // for the comparison.
        val boxes = all(root.semanticsOwner.rootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertEquals(listOf("checked", "unchecked"), boxes.filter { it == "checked" || it == "unchecked" }.sorted())
        tap(sheet, activity.getString(R.string.filterButton))

        assertEquals(true, applied)
        // The stored selection is the one type still ticked, EBIKE, wrapped in an Option.
        assertEquals(Option.of(listOf(Vehicle.Type.EBIKE)), GlobalContext.get().get<VehicleTypeFilter>().getSelectedTypesOnce().blockingGet())
        // Exactly one tracker event is recorded, and it comes from the apply.
        assertEquals(listOf("Apply Filter - Filter"), tracked)
    }

    @Test
    fun applyingWithNoTypeTickedShowsTheClearFilterNoticeAndSavesNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var applied = false
        val sheet: DialogFragment = GlobalContext.get().get<BottomSheetProvider>().createBottomSheet { applied = true }
        sheet.show(activity.supportFragmentManager, "filter")
        shadowOf(Looper.getMainLooper()).idle()

        tap(sheet, activity.getString(R.string.scooterFilterTitle))
        // Unticking both the scooter and the e-bike leaves no type selected.
        tap(sheet, activity.getString(R.string.ebikeFilterTitle))
        tap(sheet, activity.getString(R.string.filterButton))

        assertEquals(false, applied)
        // Applying with no type ticked shows an alert dialog instead of calling the callback.
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog()?.isShowing)
        // The selection still reads as Option.of(null), and no event was tracked.
        assertEquals(Option.of<List<Vehicle.Type>>(null), GlobalContext.get().get<VehicleTypeFilter>().getSelectedTypesOnce().blockingGet())
        assertEquals(emptyList<String>(), tracked)
    }

    /** Runs the click of the clickable element that shows [text], as a tap on it does. */
    private fun tap(sheet: DialogFragment, text: String) {
        // The tree is searched afresh on each call, since the previous tap may have recomposed it.
        // first() throws when no clickable node shows this text.
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        val node = all(root.semanticsOwner.rootSemanticsNode).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Drains the looper so state changes and recomposition land before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
