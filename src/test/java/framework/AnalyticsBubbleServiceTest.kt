/*
 * Runs the app from SplashActivity to MapActivity under the real application class, with one
 * PlatformServer shared by the whole class through the base URL system property. The test swaps in
 * a CustomerProvider for a customer it builds, allows overlays and signs in with a custom token;
 * all of this happens before the map starts. It then checks that the map starts
 * AnalyticsBubbleService. Events come from tapping the drawer's account header, the overlay window
 * is found through WindowManagerGlobal, and a touch on the bubble icon opens AnalyticsActivity.
 */
package framework

import account2.CustomerProvider
import android.Manifest
import android.os.Looper
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.aldenor.analyticsbubble.AnalyticsActivity
import com.aldenor.analyticsbubble.AnalyticsBubbleService
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.splash.SplashActivity
import com.google.firebase.auth.FirebaseAuth
import com.aldenor.shell.model.Customer
import com.aldenor.app.R
import testing.click
import testing.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import standin.platform.PlatformServer

/**
 * From the launcher, a staff rider's map starts the analytics bubble, whose overlay shows the events the rider's taps
 * track (the drawer's account header); a tap on it opens the analytics screen with them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class AnalyticsBubbleServiceTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The property is set in @BeforeClass, so it is in place before Robolectric creates
            // the application for a test.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() {
        // Overlay permission, Koin and sign-in are all reset, so the next test starts without any
        // of them.
        ShadowSettings.setCanDrawOverlays(false)
        stopKoin()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun staffRidersMapStartsTheBubbleWhichShowsTheirEvents() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The customer is built by the test. Whether the bubble counts this customer as staff
        // follows from the email, as AnalyticsBubbleTest shows with two addresses.
        val rider = Customer("f1", "Ann", null, null, "ann@employer.example", emptyList(), null, null, null, "u1", true, null)
        val provider = object : CustomerProvider {
            override fun getCustomer() = rider
            override fun getName() = rider.firstName
        }
        // allowOverride replaces the CustomerProvider the application's graph already bound, and
        // this happens before the splash or map reads it.
        GlobalContext.get().loadModules(listOf(module { single<CustomerProvider> { provider } }), allowOverride = true)
        ShadowSettings.setCanDrawOverlays(true)

        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Splash only launches the map, so nextStartedActivity reads the intent it fired, and that
        // intent is then used to build the map for real.
        val toMap = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, toMap.component?.className)
        val map = Robolectric.buildActivity(MapActivity::class.java, toMap).setup()
        // The map's setup starts the service. Its intent is read the same way and used to create
        // the service below.
        val started = shadowOf(app).nextStartedService
        assertEquals(AnalyticsBubbleService::class.java.name, started.component?.className)

        val bubble = Robolectric.buildService(AnalyticsBubbleService::class.java, started).create()
        shadowOf(Looper.getMainLooper()).idle()
        // The rider opens the drawer and taps the account header: the drawer tracks it, and the bubble shows it.
        val subtitle = app.getString(R.string.drawer_account_subtitle)
        map.get().openDrawer()
        waitFor(map.get(), subtitle)
        click(map.get(), subtitle)
        shadowOf(Looper.getMainLooper()).idle()

        // The overlay sits in its own window, not under any activity, so every root view the
        // window manager holds is searched for the list.
        val windows = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map(wm::getRootView) }
        val list = windows.firstNotNullOf { it.findViewById<RecyclerView>(analytics3.R.id.info_bubble_recycler_view) }
        val adapter = list.adapter!!
        assertTrue(adapter.itemCount in 1..3) // the last three, newest first
        val titles = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(analytics3.R.id.title).text.toString()
        }
        assertTrue(titles.toString(), "Account Viewed" in titles)

        val icon = windows.firstNotNullOf { it.findViewById<View>(analytics3.R.id.bubble_icon) }
        // A down followed by an up at the same point is read as a tap on the icon.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        // Drains started activities until the analytics screen turns up, skipping any others
        // launched on the way. first() throws if the sequence runs out, because it ends at the
        // first null.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == AnalyticsActivity::class.java.name }
        val screen = Robolectric.buildActivity(AnalyticsActivity::class.java, opened).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val events = screen.get().findViewById<RecyclerView>(analytics3.R.id.events_list).adapter!!
        assertTrue(events.itemCount >= 1)

        // Screen, service and map are destroyed here, before stop() runs stopKoin, so none of them
        // outlives its graph.
        screen.pause().stop().destroy()
        bubble.destroy()
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main
    }
}
