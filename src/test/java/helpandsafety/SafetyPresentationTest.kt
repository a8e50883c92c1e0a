/*
 * Starts Koin with equipmentModule plus a logger, a navigation controller and a route listener,
 * then builds SafetyPresentationActivity under Robolectric. One test clicks the primary button
 * through the pages and checks the last page's label before the closing click; the other uses the
 * close button. Koin is started inside each test through start and stopped after it, so every test
 * gets its own.
 */
package helpandsafety

import android.os.Looper
import android.widget.ImageButton
import analytics4.Logger
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import com.aldenor.app.R
import com.aldenor.mytier.ui.safety.SafetyPresentationActivity
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.ui.widget.NonSwipeableViewPager
import equipment.equipmentModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.lang.reflect.Proxy

/**
 * The paired vehicle's safety presentation with equipmentModule's view model: the primary button pages
 * through the five steps and closes the screen on the last; the close button closes it at once.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyPresentationTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The same null-returning interface proxy as in ReactionGameTest.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Koin must be running before the activity is built, since the activity's view model comes
     * from equipmentModule.
     */
    private fun start(): SafetyPresentationActivity {
        startKoin {
            androidContext(app)
            modules(equipmentModule, module {
                single<Logger> { stub() }
                single<NavigationController> { stub() }
                // The module registers the my-tier route with the route listener.
                single<DestinationListener> { NavigatorImpl() }
            })
        }
        return Robolectric.buildActivity(SafetyPresentationActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun thePrimaryButtonPagesThroughTheStepsAndClosesOnTheLast() {
        val activity = start()
        val pager = activity.findViewById<NonSwipeableViewPager>(R.id.pager)
        val button = activity.findViewById<OctopusButtonPrimary>(R.id.primaryButton)
        // Four clicks from page 0 reach index 4, the fifth step; idling before each lets the
        // previous page change settle.
        repeat(4) {
            shadowOf(Looper.getMainLooper()).idle()
            button.callOnClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, pager.currentItem)
        // On the last step the button carries the closing label.
        assertEquals(app.getString(R.string.onboarding_cta_header), button.text.toString())
        // A fifth click on the last step finishes the activity, with no looper idle needed.
        button.callOnClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCloseButtonClosesIt() {
        val activity = start()
        // Idled before the click so the screen has settled.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<ImageButton>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
