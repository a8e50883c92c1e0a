/*
 * Tests the mandatory end-ride picture screen, opened by navigating to an end-ride route from a
 * themed plain activity. The real photo, picture-upload and navigation modules run in a Koin graph
 * started before each test and stopped after it, together with a local platform server. The camera
 * permission is granted before the screen opens. The tests check the visible capture frame and
 * first hint, and that recreation keeps a single picture fragment. They also check that capturing,
 * checking and confirming uploads a picture under the ride id and emits a result for the flow key.
 * Waits on asynchronous work poll for at most ten seconds.
 */
package parking

import analytics2.LocationTracker
import analytics4.Logger
import android.Manifest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.AnalyticsTracker
import app.endridepicture.EndRideRoute
import app.endridepicture.MandatoryEndRidePictureContract
import app.endridepicture.MandatoryEndRidePictureRepository
import app.idling.IdlingResourceProvider
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.result.Localization
import app.rental.RideService
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.app.R
import com.aldenor.endridepicture.presentation.EndRidePictureActivity
import com.aldenor.endridepicture.presentation.EndRidePictureFragment
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import featureflags.FeatureFlagUseCase
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.pictureupload.di.pictureUploadModule
import io.reactivex.Maybe
import io.reactivex.Observable
import java.lang.reflect.Proxy
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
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
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import photo.photoModule
import qo.MandatoryEndRidePicture
import retrofit2.Retrofit
import standin.platform.PlatformServer
import time.TimeDataSource

/** The end ride picture, opened by the end ride flow's route: the camera with its hint and shutter; a picture taken, checked and used goes up for the ride. */
@RunWith(RobolectricTestRunner::class)
class EndRidePictureTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * lateinit because start creates the server and Koin before each test and stop shuts both
     * down.
     */
    private lateinit var server: PlatformServer
    private lateinit var koin: Koin

    /**
     * Builds a JDK dynamic proxy of interface T that answers every call through the lambda, from
     * the method name and arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Before
    fun start() {
        server = PlatformServer.start()
        koin = startKoin {
            androidContext(app)
            modules(photoModule, pictureUploadModule, navigationModule, module {
                // One repository instance is bound to both interfaces, so lookups by either type
                // return the same object and share its state.
                single { MandatoryEndRidePictureRepository() } binds arrayOf(MandatoryEndRidePictureContract::class, MandatoryEndRidePicture::class)
                single<SchedulerProvider> { SchedulerProviderImpl() }
                // Feature flags are all off: isEnabled answers false and every other method
                // answers null.
                single<FeatureFlagUseCase> { proxy { n, _ -> if (n == "isEnabled") false else null } }
                single<IdlingResourceProvider> { proxy { _, _ -> Unit } }
                // observeRideState never emits, and every other ride call answers null.
                single<RideService> { proxy { n, _ -> if (n == "observeRideState") Observable.never<Any>() else null } }
                single { ResourceProvider(androidContext()) }
                single { TimeDataSource() }
                // Registered under the platform.api.retrofit qualifier and aimed at the local
                // server. Uploads made through it therefore land in the server's pictureUploads,
                // which the tests read.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), MoshiFactory.createMoshi(),
                        PlatformServiceConfig(server.baseUrl, "key", get())).createRetrofit()
                }
                // Every token request gets the same fixed token at once.
                single<TokenSource> { object : TokenSource { override fun getToken(): Maybe<String> = Maybe.just("rider-1") } }
                single<Tracker> { proxy { _, _ -> Unit } }
                single<AnalyticsTracker> { proxy { _, _ -> Unit } }
                single<RouterLogger> { proxy { _, _ -> Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single { LocationTracker(get(), Localization) }
            })
        }.koin
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Returns the activity alone. openScreen returns the controller for the tests that drive the
     * lifecycle themselves.
     */
    private fun open(): EndRidePictureActivity = openScreen().get()

    /**
     * Grants CAMERA to the application before anything opens. It then navigates with flow key
     * "end-ride-flow" and ride id "r-1", asserts the started intent's class, and builds the screen
     * from that intent. The screen is themed before setup and the looper is drained after it.
     */
    private fun openScreen(): ActivityController<EndRidePictureActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val map = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        koin.get<NavigationController>().bindToActivity(map, null)
        koin.get<NavigationController>().navigateTo(EndRideRoute("end-ride-flow", "r-1"))
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(EndRidePictureActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(EndRidePictureActivity::class.java, intent)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Polls done, draining the main looper and sleeping 20 ms between checks, for at most ten
     * seconds. It returns quietly on a timeout, so each caller follows it with its own assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theEndRideFlowsRouteOpensTheCamera() {
        val screen = open()

        // The capture frame must be visible and the first hint must read the take-photo heading.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.captureFrame).visibility)
        assertEquals(app.getString(R.string.heading_take_photo), screen.findViewById<OctopusText>(R.id.primaryHint).text.toString())
    }

    @Test
    fun aRecreatedScreenKeepsOneCamera() {
        val screen = openScreen()
        // recreate destroys and rebuilds the activity. Its fragment manager restores the picture
        // fragment from saved state.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // A count of exactly 1 means the restored fragment was not joined by a second, newly added
        // one.
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is EndRidePictureFragment })
        // Tears the recreated activity down explicitly, then drains the looper so its destroy
        // callbacks run before stop.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theShutterShowsThePictureToCheckAndUsingItUploadsItAndHandsTheRideBack() {
        // Subscribes for the flow key given to the route before the screen opens, so the result is
        // recorded.
        val results = koin.get<MandatoryEndRidePictureContract>().observe("end-ride-flow").test()
        val screen = open()
        val hint = screen.findViewById<OctopusText>(R.id.primaryHint)
        // Tapping the capture frame takes the picture. The hint switches to the check-photo
        // heading once the picture is ready, which can take several looper turns.
        screen.findViewById<View>(R.id.captureFrame).performClick()
        waitFor { hint.text.toString() == app.getString(R.string.heading_check_photo) }
        assertEquals(app.getString(R.string.heading_check_photo), hint.text.toString())

        // In the check state, the shutter button confirms the picture.
        screen.findViewById<OctopusButtonPrimary>(R.id.shutterButton).callOnClick()
        // The upload is keyed by the ride id "r-1" that was passed to the route.
        waitFor { server.pictureUploads.pictures.containsKey("r-1") }

        assertTrue(server.pictureUploads.pictures.containsKey("r-1"))
        // Exactly one result, carrying the ride id, must arrive for the flow key.
        results.assertValue(MandatoryEndRidePictureContract.Result("r-1"))
        assertTrue(screen.isFinishing)
    }
}
