/*
 * Starts a Koin graph per test instance from the real photo, picture-upload and navigation
 * modules, plus proxy-built objects for the other dependencies. The platform Retrofit points at a
 * local server. A themed plain AppCompatActivity serves as the map: the navigation controller is
 * bound to it and navigates to the after-ride picture destination. The intent that this starts
 * builds the picture activity. The tests then check what the repository emits for the
 * destination's key, what reached the server, and the rental after recreation.
 */
package parking

import afterride.AfterRidePictureRepository
import analytics2.LocationTracker
import analytics4.Logger
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.AnalyticsTracker
import app.idling.IdlingResourceProvider
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.result.Localization
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.afterridepicture.AfterRidePictureActivity
import com.aldenor.afterridepicture.R
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.pictureupload.di.pictureUploadModule
import io.reactivex.Maybe
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import standin.platform.PlatformServer
import ok.Tracker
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
import photo.photoModule
import ride.AfterRidePictureDestination
import java.lang.reflect.Proxy

/** The after-ride picture, opened through the router, closed without a picture: the rental is still handed on (the picture taken: parking.MapAfterRidePictureTest). */
@RunWith(RobolectricTestRunner::class)
class AfterRidePictureTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
    private val rental = RentalSummaryInfo("r-1", 12, 4711, RentalSummaryInfo.RentalCost("2.50", "EUR", null, null), vehicle, false)
    /**
     * JUnit creates a new instance for each test, so this server and the Koin graph below start
     * anew per test. stop shuts both down.
     */
    private val server = PlatformServer.start()

    /**
     * Builds a JDK dynamic proxy of interface T that answers every call from the method name and
     * arguments via the lambda. An answer that does not fit the method's return type throws, as
     * does a null for a primitive return.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val koin = startKoin {
        androidContext(app)
        modules(photoModule, pictureUploadModule, navigationModule, module {
            single<SchedulerProvider> { SchedulerProviderImpl() }
            // Feature flags are all off: isEnabled answers false and every other method answers
            // null.
            single<FeatureFlagUseCase> { proxy { n, _ -> if (n == "isEnabled") false else null } }
            single<IdlingResourceProvider> { proxy { _, _ -> Unit } }
            // Registered under the platform.api.retrofit qualifier and aimed at the local server's
            // base URL. Uploads made through it therefore show up in the server's pictureUploads,
            // which the test reads.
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

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun open(): AfterRidePictureActivity {
        // AppCompatActivity needs an AppCompat theme before its content is set up, so the theme is
        // applied before setup.
        val map = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        koin.get<NavigationController>().bindToActivity(map, null)
        koin.get<NavigationController>().navigateTo(AfterRidePictureDestination("after-ride", rental))
        // Checking the component class first makes a wrong route fail here, before the picture
        // activity is built from that intent.
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(AfterRidePictureActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AfterRidePictureActivity::class.java, intent).setup().get()
    }

    @Test
    fun closingWithoutAPictureStillHandsTheRentalOn() {
        // Subscribes before the screen opens, using the same key given to the destination, so an
        // emission during the screen's life is recorded.
        val results = koin.get<AfterRidePictureRepository>().results("after-ride").test()
        val screen = open()
        screen.findViewById<View>(R.id.close_button).performClick()
        // Runs the work the click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(server.pictureUploads.pictures.isEmpty())
        // assertValue requires exactly one emission, equal to the rental passed to the
        // destination, even though no picture was uploaded.
        results.assertValue(rental)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRecreatedScreenKeepsItsRental() {
        // Builds a second activity from the first one's intent. After recreate destroys and
        // rebuilds it, the new instance must still hold an equal rental.
        val screen = Robolectric.buildActivity(AfterRidePictureActivity::class.java, open().intent).setup()

        assertEquals(rental, screen.recreate().get().rentalSummaryInfo)
    }
}
