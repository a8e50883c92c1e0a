/*
 * Shows EndRideLoadingDialog in END_RIDE mode over a ride that is running against a local
 * PlatformServer. The test ends the ride through RideService.endRideQuick and checks that the
 * sheet is gone once the activity has been paused and resumed. Every SchedulerProvider scheduler
 * is trampoline, so ride calls finish on the test thread before they return. Koin starts during
 * construction, after the server, Retrofit and location source exist. The vehicle and card are
 * added to the server after that.
 */
package ride

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.di8.serviceModule
import app.config3.RetrofitConfig
import app.gallaro.loading.EndRideLoadingDialog
import app.gallaro.loading.EndRideLoadingViewModel
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.rental.RideService
import app.rental.TrackingSource
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.platform.PlatformServer
import time.TimeDataSource

/** The end-ride loading sheet over the ride service of the ride module, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class EndRideLoadingDialogTest {
    private val server = PlatformServer.start()
    /**
     * One shared trampoline provider: io, main-thread and computation work all run on the calling
     * thread.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Built during construction on server.baseUrl. Every request's token is "tok".
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * All three methods serve the same fixed location. observeUserLocation emits it once and
     * completes.
     */
    private val here = object : UserLocationRepository {
        override fun fetchUserLocation() = Single.just(UserLocation(52.52, 13.40))
        override fun fetchLastKnownLocation() = fetchUserLocation()
        override fun observeUserLocation(): Observable<UserLocation> = fetchUserLocation().toObservable()
    }

    /**
     * Combines the test bindings with rideActionsTestModule(), serviceModule and rideModule.
     * `.koin` keeps the container for the lookup below.
     */
    private val koin = startKoin {
        modules(module {
            single { moshi }
            single<SchedulerProvider> { schedulers }
            single(named("platform.api.retrofit")) { retrofit }
            single<SharedPreferencesManager> { UStore(RuntimeEnvironment.getApplication().getSharedPreferences("ride", Context.MODE_PRIVATE), moshi) }
            single<UserLocationRepository> { here }
            single { ZenvoLiaState() }
            single { TimeDataSource() }
        }, rideActionsTestModule(), serviceModule, rideModule)
    }.koin
    /**
     * Resolved during construction, after startKoin, so the test and the sheet's view model work
     * against the same Koin context.
     */
    private val rides = koin.get<RideService>()
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    /**
     * Runs after Koin has started, so the server knows the vehicle before either start call below.
     */
    init {
        // The vehicle stands in the stand-in's fleet, and the rider has a card on file.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun sheetStaysWhileRidingAndClosesOnceTheRideHasEnded() {
        // Two starts, first startRideFromSource with TrackingSource.RADAR and then startRide. Both
        // must complete before the sheet appears, and blockingAwait rethrows any error.
        rides.startRideFromSource(vehicle, null, false, TrackingSource.RADAR, null).blockingAwait()
        rides.startRide(vehicle, null).blockingAwait()

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // An AppCompat theme is set before setup() runs onCreate, so the sheet's AppCompat views
        // can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        // END_RIDE selects which loading case the sheet shows.
        val sheet = EndRideLoadingDialog.newInstance(EndRideLoadingViewModel.Loading.END_RIDE)
        sheet.show(activity.supportFragmentManager, "EndRideLoading")
        // Runs the show transaction. The sheet must still be added while the ride is active.
        ShadowLooper.idleMainLooper()
        assertTrue(sheet.isAdded)

        // blockingGet waits for the end-ride call to finish and ignores its result. With
        // trampoline schedulers, the state change has already happened when it returns.
        rides.endRideQuick(vehicle, false, false, false, false).blockingGet()
        // The activity is paused and resumed before the check. The test asserts only the state
        // reached after this lifecycle round trip and the looper idle.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isAdded)
    }
}
