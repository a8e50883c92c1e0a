/*
 * Runs GameFlowActivity without TierApplication: Koin is started by hand with the game's module
 * and a second module. That module points Retrofit at a PlatformServer built for each test and
 * fills the rest with fixed objects or null-returning proxies. Every scheduler is trampoline, so
 * Rx work runs on the subscribing thread and a main-looper idle settles the screen. The test opens
 * the activity, routes to the take-test destination, passes one task and fails the other through
 * the task's view model, and reads the results.
 */
package helpandsafety

import analytics4.ErrorLogger
import analytics4.Logger
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config3.RetrofitConfig
import app.di3.appModule as duiModule
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.schedulers.SchedulerProvider
import apptracking.TrackingService
import com.aldenor.app.R
import com.aldenor.dui.presentation.game.GameFlowActivity
import com.aldenor.dui.presentation.game.results.GameResultsFragment
import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.shell.navigation.internal.RouteStoreImpl
import com.aldenor.shell.navigation.internal.RouterImpl
import common.Labeled
import featureflags.FeatureFlagUseCase
import game.task.GameTaskEvent
import game.task.GameTaskFragment
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import navigation.TakeTestDestination
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import retrofit2.Retrofit
import standin.platform.PlatformServer
import java.lang.reflect.Proxy
import testing.Screens

/**
 * The reaction game in its activity, as the router shows it: instructions, the platform's tasks
 * (one held, one timed out), then the results, which show the game failed with a row per task.
 */
@RunWith(RobolectricTestRunner::class)
class ReactionGameTest {
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A proxy for interface T whose every method returns null; a method with a primitive return
     * type would throw when that null is unboxed, and T must be an interface.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val koin = run {
        // Covers code that asks Schedulers.io() directly, which the SchedulerProvider below does
        // not reach.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            modules(duiModule, module {
                single { moshi }
                // Points at this test's server with a fixed token, so the tasks set on server.dui
                // are what the game loads.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { object : SchedulerProvider {
                    override val ioScheduler: Scheduler = Schedulers.trampoline()
                    override val mainThreadScheduler: Scheduler = Schedulers.trampoline()
                    override val computationScheduler: Scheduler = Schedulers.trampoline()
                } }
                single<FeatureFlagUseCase> { stub() }
                // The title z-1 matches the key setTasks uses below.
                single<Labeled> { object : Labeled { override val title = "z-1" } }
                single<DestinationListener> { NavigatorImpl() }
                single<DestinationResolver> { TrackingService(get()) }
                // The second argument is resolved from this module by the constructor's parameter
                // type.
                single<NavigationController> { RouterImpl(RouteStoreImpl(), get(), stub()) }
                single<Logger> { stub() }
                single<ErrorLogger> { stub() }
                single<ok.Tracker> { stub() }
            })
        }.koin
    }

    private val screens = Screens()

    @After
    fun stop() {
        // Screens close while Koin still runs, and RxJavaPlugins.reset undoes the io handler set
        // when the test instance was built.
        screens.close()
        stopKoin()
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTimedOutTaskFailsTheGame() {
        // Two tasks for z-1, so the counter reads 1/2 and then 2/2.
        server.dui.setTasks("z-1", listOf(10 to 30, 10 to -20))
        shadowOf(app.getSystemService(SensorManager::class.java))
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR))
        val activity = screens.open(GameFlowActivity::class.java).setup().get()
        // The activity is open first; the router then shows the instructions in it, whose start
        // button leads to the first task.
        koin.get<NavigationController>().navigateTo(TakeTestDestination)
        idle()
        activity.findViewById<android.view.View>(R.id.startButton).callOnClick()
        idle()

        val task = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as GameTaskFragment
        assertEquals("1/2", task.viewModel.stateStream.blockingFirst().taskCounterText)
        // The first pair's second value, 30, comes back as the task's correct degrees.
        assertEquals(30f, task.viewModel.stateStream.blockingFirst().correctDegrees)
        task.viewModel.sendEvent(GameTaskEvent.Passed)
        idle()
        assertEquals("2/2", task.viewModel.stateStream.blockingFirst().taskCounterText)
        task.viewModel.sendEvent(GameTaskEvent.Failed)
        idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is GameResultsFragment)
        assertEquals(activity.getString(ResourceIds.gameFailedResult), activity.findViewById<TextView>(R.id.result).text.toString())
        // One row per task: two tasks give two rows.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.taskResultsList).adapter!!.itemCount)
    }
}
