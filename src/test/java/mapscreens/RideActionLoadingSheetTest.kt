/*
 * Builds RideActionLoadingSheet directly with proxy dependencies and pushes RideActionEvents into
 * its loadingEvents relay. After each event the main looper is idled so queued main-thread work
 * runs, and the test then reads loadingVisible, titleText and the loadingVisibility stream. The
 * ride state comes from the RideService proxy. In the first test it is a single NoRide; in the
 * second it is a BehaviorRelay, so a further state can arrive after loading has finished.
 */
package mapscreens

import analytics4.ErrorLogger
import android.os.Looper
import app.analytics.RideAnalyticsTracker
import app.rental.RideService
import app.resources.ResourceIds
import com.aldenor.legacy.ui.map.RideActionLoadingSheet
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.RideState
import com.jakewharton.rxrelay2.BehaviorRelay
import common.Labeled
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ride action loading sheet follows the ride actions: shown with the action's title, the group start's title from the ride state, hidden when done. */
@RunWith(RobolectricTestRunner::class)
class RideActionLoadingSheetTest {

    /**
     * Every call on the proxy is answered from its method name only, with no boolean default, so
     * RideService returns the same observable whichever method is called.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Each test sets its own IO handler before building the sheet; this clears it afterwards.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun theSheetShowsEachActionAndHidesWhenLoadingFinishes() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val rides = answering<RideService> { Observable.just<RideState>(RideState.NoRide) }
        val sheet = RideActionLoadingSheet(rides, answering<ErrorLogger>(), RideAnalyticsTracker(answering(), answering<Labeled>()))
        val shown = mutableListOf<Boolean>()
        // Subscribed before any event, so the initial hidden value is recorded. The expected
        // false, true, false shows that the DalriTecStarting event, arriving while the sheet is
        // already shown, adds no value.
        sheet.loadingVisibility.visibility.subscribe { shown += it }
        sheet.onViewCreated()

        sheet.loadingEvents.events.accept(RideActionEvent.ReservationStarting)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.loadingVisible)
        assertEquals(ResourceIds.reservationStartingTitle, sheet.titleText)

        sheet.loadingEvents.events.accept(RideActionEvent.DalriTecStarting(null))
        shadowOf(Looper.getMainLooper()).idle()
        // The title for a DalriTec start with a null argument comes from the ride state, NoRide
        // here.
        assertEquals(ResourceIds.dalriTecLoadingTitleNoRide, sheet.titleText)

        sheet.loadingEvents.events.accept(RideActionEvent.LoadingFinished)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.loadingVisible)
        assertNull(sheet.titleText)
        assertEquals(listOf(false, true, false), shown)
    }

    @Test
    fun aRideStateAfterTheGroupStartLeavesTheFinishedSheetUntitled() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // A BehaviorRelay replays NoRide to the sheet on subscribe and can emit again later.
        val rideStates = BehaviorRelay.createDefault<RideState>(RideState.NoRide)
        val sheet = RideActionLoadingSheet(answering<RideService> { rideStates }, answering<ErrorLogger>(), RideAnalyticsTracker(answering(), answering<Labeled>()))
        sheet.onViewCreated()

        sheet.loadingEvents.events.accept(RideActionEvent.DalriTecStarting(null))
        shadowOf(Looper.getMainLooper()).idle()
        sheet.loadingEvents.events.accept(RideActionEvent.LoadingFinished)
        shadowOf(Looper.getMainLooper()).idle()
        // A new ride state after LoadingFinished must not bring back a title.
        rideStates.accept(RideState.NoRide)

        assertNull(sheet.titleText)
    }
}
