/*
 * Shows the end-ride troubleshooting sheet in a plain FragmentActivity with troubleshootingModule
 * and a minimal set of dependencies. The test taps the how-to-lock issue and then its primary
 * button, and checks that the sheet's third callback ran. Collaborators the flow only needs to
 * exist come from stub(), a reflection proxy for any interface. Io and main work run synchronously
 * on trampolines, and Koin is started before and stopped after each test.
 */
package helpandsafety

import analytics4.Logger
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.issue.HowToLockIssueFragment
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import time.TimeDataSource
import valsaro.troubleshooting.IssueBottomSheet
import valsaro.troubleshooting.troubleshootingModule

/**
 * The end-ride troubleshooting guide: its sheet lists the issues; "how to lock" opens that issue, and
 * going on from it closes the guide and ends the ride.
 */
@RunWith(RobolectricTestRunner::class)
class TroubleshootingGuideTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a dynamic proxy for interface T whose every call returns answer(methodName), which is
     * null by default. A method declared with a primitive return type throws NullPointerException
     * when the answer is null.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Before
    fun start() {
        startKoin {
            androidContext(app)
            modules(troubleshootingModule, module {
                single<Logger> { stub() }
                single<ok.Tracker> { stub() }
                single<FeatureFlagUseCase> { stub() }
                single<NavigationController> { stub() }
                // observeRideState gets a stream that never emits, so subscribers to the ride
                // state simply wait; every other RideService call returns null.
                single<RideService> { stub { if (it == "observeRideState") Observable.never<Any>() else null } }
                single { TimeDataSource() }
                single { ResourceProvider(app) }
                single<SchedulerProvider> { object : SchedulerProvider {
                    override val ioScheduler: Scheduler = Schedulers.trampoline()
                    override val mainThreadScheduler: Scheduler = Schedulers.trampoline()
                    /**
                     * A TestScheduler that is never advanced, so anything scheduled on computation
                     * never runs in this test.
                     */
                    override val computationScheduler: Scheduler = TestScheduler()
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun howToLockThenContinueEndsTheRide() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var rideEnded = false
        // Only the third callback is observed; going on from the issue must call it.
        val sheet = IssueBottomSheet({}, {}, { rideEnded = true }).apply {
            arguments = Bundle().apply { putString("vehicleCode", "4711") }
        }
        // show() commits asynchronously, and idle() runs the transaction so the sheet's view
        // exists.
        sheet.show(activity.supportFragmentManager, "ValsaroLockTroubleshootingBottomSheet")
        idle()

        val row = sheet.requireView().findViewById<View>(R.id.valsaroIssueHowToLockIssue)
        assertEquals(app.getString(R.string.valsaroIssueHowToLockTitle), row.findViewById<TextView>(R.id.valsaroIssueTitle).text.toString())
        row.performClick()
        idle()

        // The issue is shown in the sheet's own child fragment manager, inside its guide
        // container.
        val issue = sheet.childFragmentManager.findFragmentById(R.id.valsaroTroubleshootingGuideContainer)
        assertTrue(issue is HowToLockIssueFragment)
        assertEquals(app.getString(R.string.howToLockTitle), issue!!.requireView().findViewById<TextView>(R.id.title).text.toString())
        // callOnClick invokes the button's click listener directly, and idling lets the resulting
        // close and end-of-ride work run.
        issue.requireView().findViewById<View>(R.id.primaryButton).callOnClick()
        idle()
        assertTrue(rideEnded)
    }
}
