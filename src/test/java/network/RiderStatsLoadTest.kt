/*
 * Opens the rider stats screen through the app's real navigation, on a Koin started by KoinStarter
 * with a fixed device location. It then reads the Compose semantics text to see what the load
 * against a local PlatformServer produced. Each test first seeds the server, for example with a
 * vehicle, a card and a ride started and ended through raw HTTP posts, and may sign a rider in. It
 * then calls openStats, which polls until the expected text appears. Teardown destroys the
 * activities newest first; even if that fails, it signs out, stops Koin, clears the base-URL
 * property and stops the server.
 */
package network

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.navigation5.NavigationController
import app.resources.ResourceIds
import com.aldenor.app.R
import com.aldenor.pririnix.ui.PririNixActivity
import com.aldenor.shell.model.UserLocation
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pririnix.PririNixDestinationKey
import rider.stats2.ErrorState
import rider.stats2.PririNixHomeFragment
import standin.platform.PlatformServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The rider stats, opened by their route on the app's started Koin: the load goes through the platform client to
 * the stand-in (the root zone where the rider is, then the rider's figures there) and its answer is shown; an error
 * answer shows the app's error.
 */
@RunWith(RobolectricTestRunner::class)
class RiderStatsLoadTest {
    /**
     * Started in a field initializer, so its URL is published as a system property before
     * KoinStarter runs inside openStats.
     */
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Every activity built, in creation order, so stop can tear them down in reverse.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        try {
            // Reversed so the stats activity goes before the screen that launched it; the short
            // idle afterwards lets teardown work posted to the looper run.
            controllers.reversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } finally {
            FirebaseAuth.getInstance().signOut()
            stopKoin()
            System.clearProperty(PlatformServer.BASE_URL_PROPERTY)
            server.stop()
        }
    }

    /** Opens the stats from a screen through the app's router, the device in Berlin; waits until [shown] is on it. */
    private fun openStats(shown: String): Pair<PririNixHomeFragment, List<String>> {
        app.di13.KoinStarter.start(ctx)
        // Loaded after start with allowOverride, so this fixed location replaces the
        // LocationDataSource bound by the app's modules.
        GlobalContext.get().loadModules(listOf(module {
            single<LocationDataSource> { object : LocationDataSource {
                /**
                 * Every location call answers the same point, 52.52 and 13.40, so the zone lookup
                 * always starts from one place.
                 */
                override fun getCurrentLocation(): Single<UserLocation> = Single.just(UserLocation(52.52, 13.40))
                override fun requestLocation(): Single<UserLocation> = getCurrentLocation()
                override fun observeLocation(): Observable<UserLocation> = getCurrentLocation().toObservable()
            } }
        }), allowOverride = true)
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).also { controllers += it }
            .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // Binding the controller to the plain activity makes navigateTo start the stats activity
        // from it; that intent is then taken from the activity's shadow and built.
        GlobalContext.get().get<NavigationController>().run { bindToActivity(from, null); navigateTo(PririNixDestinationKey) }
        val activity = Robolectric.buildActivity(PririNixActivity::class.java, shadowOf(from).nextStartedActivity)
            .also { controllers += it }.setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.pririnix_fragment_container) as PririNixHomeFragment
        // Collects every text string in the merged semantics tree of the fragment's ComposeView.
        fun texts() = ((home.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = true).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // Polls up to 100 times, each round idling 100 ms of looper time and sleeping 20 ms of
        // real time so background work can finish. It stops waiting once shown appears but never
        // fails itself, leaving the assertion to report the texts.
        repeat(100) { if (shown !in texts()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        return home to texts()
    }

    /**
     * A raw POST to the server outside the app's client, with no auth header, returning the answer
     * body as UTF-8 text.
     */
    private fun post(path: String, body: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    @Test
    fun theRidersEndedRidesAreCounted() {
        server.addVehicle("veh-1001", 1001, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // The ride id is the first "id" value in the start answer; the !! fails the test if there
        // is none.
        val id = Regex("\"id\":\"([^\"]+)\"").find(post("v1/rental/start", """{"vehicleId":"veh-1001"}"""))!!.groupValues[1]
        post("v1/rental/$id/end", "{}")
        FirebaseAuth.getInstance().signInWithCustomToken("rider-a")

        // Waits for "1 ", the count of ended rides with its trailing space, then expects the time
        // figure to read 0 with its unit.
        val (_, texts) = openStats("1 ")
        assertTrue(texts.toString(), "1 " in texts)
        assertTrue(texts.toString(), "0 " + ctx.getString(ResourceIds.rider_stats_time_unit) in texts)
    }

    @Test
    fun anErrorAnswerShowsTheErrorToDismiss() {
        // No rider is signed in: the platform refuses the figures.
        val (home, texts) = openStats(ctx.getString(ResourceIds.errorMessage))
        assertTrue(texts.toString(), ctx.getString(ResourceIds.errorMessage) in texts)
        // The first state from the view model must carry the refresh action as its error event.
        assertEquals(ErrorState.RefreshAction, home.viewModel.stateStream.blockingFirst().errorEvent)
    }
}
