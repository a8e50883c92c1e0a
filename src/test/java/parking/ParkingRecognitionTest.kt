/*
 * Runs two end-of-ride flows under Robolectric, with a Koin context started before each test and
 * stopped after it. The first drives GallaRoViewModel.endRide against a ride service that fails
 * with VehicleInParkingRecognitionZone, follows the started intent into
 * ParkingRecognitionActivity, denies the camera and reads the one result relayed to the map scope.
 * The second feeds CameraViewModel a picture, with io work held on a TestScheduler and a local
 * PlatformServer behind the platform Retrofit. It checks the camera state, then the navigator's
 * event after virtual time moves. Collaborators outside the flow are reflective proxies that
 * answer every call the same way.
 */
package parking

import afterride.AfterRidePictureRepository
import app.permission2.PermissionChecker
import app.res.ArCoreResultPublisher
import app.ride.ZenvoLiaGate
import app.ride.endcamera.ZenvoLiaState
import analytics2.LocationTracker
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.result.Localization
import ok.Tracker
import android.graphics.Bitmap
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.parking.ui.CameraViewModel
import app.parking.ui.LoadStatus
import app.parking.ui.ParkingCameraAction
import app.pictureupload.di.pictureUploadModule
import app.rental.RideService
import app.resources2.ResourceProvider
import camera.CameraEngine
import localization.R
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.ParkingRecognitionDecision
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.joda.time.DateTime
import org.koin.core.context.loadKoinModules
import parkingnavigation.ParkingRecognitionNavigationEvent
import parkingnavigation.ParkingRecognitionNavigator
import retrofit2.Retrofit
import standin.platform.PlatformServer
import time.TimeDataSource
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.di11.mapScopeModule
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.parkingrecognition.ParkingRecognitionActivity
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import java.lang.reflect.Proxy
import maprelay.MapRelayContract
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
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Context
import app.analytics.RideAnalyticsTracker
import app.idling.IdlingResourceManager
import app.idling.NoOpIdlingResourceManager
import app.location.UserLocationRepository
import app.rental.RideDoneCallback
import app.rental.RideError
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.error.RideErrorHandler
import com.aldenor.app.ui.map.GallaRoViewModel
import com.aldenor.parking.ParkingContract
import featureflags.FeatureFlagUseCase
import org.koin.core.parameter.parametersOf
import ride.rideModule
import permissionscreen.PermissionFragment
import photo.photoModule

/**
 * The map's end of ride, refused for the parking recognition zone, opens the recognition screen; without the camera it asks
 * for it, and a refusal ends the flow with no action for the map; a well parked picture ends the ride.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingRecognitionTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    /**
     * Builds a dynamic proxy of interface T whose handler passes the called method's name and
     * arguments to answer and returns its result. A null answer for a method with a primitive
     * return type makes the call throw NullPointerException, so each answer below must suit
     * whatever the code under test calls.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Before
    fun start() {
        // Koin is global, so this startKoin pairs with stopKoin in stop(); starting again without
        // stopping would throw.
        koin = startKoin {
            androidContext(app)
            // Both tests build on these modules, and each test adds its own definitions to this
            // same context with loadKoinModules.
            modules(photoModule, navigationModule, mapScopeModule, module {
                single<SchedulerProvider> { SchedulerProviderImpl() }
                // Both loggers swallow every call by returning Unit.
                single<RouterLogger> { proxy { _, _ -> Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
            })
        }.koin
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun refusingTheCameraEndsTheFlowWithNoAction() {
        // The scope uses the same name as its id and its qualifier. MapRelayContract is resolved
        // from it so the test can read the result the recognition flow relays back to the map.
        val mapScope = koin.createScope("MapActivityScope", named("MapActivityScope"))
        // Subscribing before the flow starts keeps every result, and assertValue at the end needs
        // exactly one, NoAction.
        val results = mapScope.get<MapRelayContract>().getResults().test()
        // AppCompatActivity needs an AppCompat theme before setup, so the theme is set on the
        // instance first; this plain activity is bound to the router as the map.
        val map = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // Binding gives the router an activity to start screens from, which is why the next
        // started activity is read from this activity's shadow.
        koin.get<NavigationController>().bindToActivity(map, null)
        // The map's end of ride, refused for the parking recognition zone.
        val rides: RideService = proxy { n, _ ->
            if (n == "observeRideState") Observable.never<RideState>() else Single.error<Any>(RideError.VehicleInParkingRecognitionZone())
        }
        // rideModule supplies RideErrorHandler and the other ride types resolved below. The module
        // after it fills their dependencies with fixed answers: feature flags all false,
        // ParkingContract Single.just(false), VpsParkingFlow false, and null for locations and
        // ride-done callbacks.
        loadKoinModules(listOf(rideModule, module {
            single { rides }
            single<FeatureFlagUseCase> { proxy { _, _ -> false } }
            // UStore is backed by real shared preferences named npr in private mode within the
            // Robolectric application.
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("npr", Context.MODE_PRIVATE), MoshiFactory.createMoshi()) }
            single { LocationTracker(get(), Localization) }
            single { RideAnalyticsTracker(get(), proxy<common.Labeled> { _, _ -> null }) }
            single<Tracker> { proxy { _, _ -> Unit } }
            single<AnalyticsTracker> { proxy { _, _ -> Unit } }
            single<UserLocationRepository> { proxy { _, _ -> null } }
            single<RideDoneCallback> { proxy { _, _ -> null } }
            single<parking.vps.VpsParkingFlow> { proxy { _, _ -> false } }
            single<ParkingContract> { proxy { _, _ -> Single.just(false) } }
            single<IdlingResourceManager> { NoOpIdlingResourceManager() }
        }))
        // The view model is built by hand, with the RideErrorHandler requested with the parameter
        // "EndRide" and the rest resolved from the modules loaded above or built directly.
        // endRide() then meets the failing ride service.
        GallaRoViewModel(rides, koin.get<RideErrorHandler> { parametersOf("EndRide") }, koin.get(), koin.get(), koin.get(),
            ArCoreResultPublisher(), ZenvoLiaGate(koin.get(), ZenvoLiaState()), koin.get(),
            AfterRidePictureRepository(), PermissionChecker(RuntimeEnvironment.getApplication()), koin.get(), proxy { _, _ -> null }).endRide()
        // Idling the main looper runs the work endRide posted to it, after which the map's shadow
        // holds the started intent.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(ParkingRecognitionActivity::class.java.name, intent.component!!.className)

        // The recognition screen is launched from the exact intent the map started, so it gets the
        // same extras.
        val screen = Robolectric.buildActivity(ParkingRecognitionActivity::class.java, intent)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The camera is never granted in this test, and the screen shows PermissionFragment under
        // that tag.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("PermissionFragment") is PermissionFragment)

        // The shadow keeps the last permission request, and single() requires it to name CAMERA
        // and nothing else.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // The denial is delivered with the request's own code, and the following idle lets the
        // flow run to its end.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        results.assertValue(ParkingRecognitionResult.NoAction)
    }

    @Test
    fun aWellParkedPictureEndsTheRideWithItsFeedbackThenTheFlowEnds() {
        // The TestScheduler holds io work until triggerActions or advanceTimeBy is called. This
        // splits the check into the state after the picture is handled and the event after time
        // moves on.
        val io = TestScheduler()
        // The local server's baseUrl feeds the Retrofit below, and the server is stopped at the
        // end of the test.
        val server = PlatformServer.start()
        val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
            isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
        val ride = RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-1", DateTime.now(), 4711, "v-1", vehicle), false)
        // The ride-end answer carries GOOD_PARKING as its recognition decision, with a price of
        // 2.50 EUR.
        val ended = EndRideData("r-1", 12, 4711, false, EndRideData.PriraLio("2.50", "EUR"), ParkingRecognitionDecision.GOOD_PARKING)
        loadKoinModules(listOf(pictureUploadModule, module {
            // Main and computation work run at once on the calling thread through trampoline, so
            // only io work waits for the TestScheduler.
            single<SchedulerProvider> { object : SchedulerProvider {
                override val ioScheduler = io
                override val mainThreadScheduler = Schedulers.trampoline()
                override val computationScheduler = Schedulers.trampoline()
            } }
            // observeRideState emits the in-progress ride once. Any other call answers
            // Single.just(ended).
            single<RideService> { proxy { n, _ -> if (n == "observeRideState") Observable.just(ride) else Single.just(ended) } }
            single { ResourceProvider(app) }
            single { TimeDataSource() }
            // The Retrofit is registered under the qualifier "platform.api.retrofit" and pointed
            // at the local server's baseUrl.
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), MoshiFactory.createMoshi(),
                    PlatformServiceConfig(server.baseUrl, "key", get())).createRetrofit()
            }
            // Every token request answers "rider-1" at once.
            single<TokenSource> { object : TokenSource { override fun getToken(): Maybe<String> = Maybe.just("rider-1") } }
            single<Tracker> { proxy { _, _ -> Unit } }
            single<AnalyticsTracker> { proxy { _, _ -> Unit } }
            single { LocationTracker(get(), Localization) }
        }))
        // Both observers subscribe before start(), so no emission is missed.
        val events = koin.get<ParkingRecognitionNavigator>().observeNavigationEvents().test()
        val camera = koin.get<CameraViewModel>()
        val states = camera.stateStream.test()

        camera.start()
        // A 4x3 ARGB_8888 bitmap, with 0f as the result's second value, is enough to drive the
        // picture-taken path.
        camera.sendEvent(ParkingCameraAction.PictureTaken(CameraEngine.BitmapResult(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), 0f)))
        // triggerActions runs only the io work already due, without moving the clock, so anything
        // scheduled for later stays pending.
        io.triggerActions()
        assertEquals(LoadStatus.SUCCESS, states.values().last().loadStatus)
        assertEquals(R.string.rental_end_feedback, states.values().last().backgroundResource)

        // Moving virtual time forward three seconds releases the later io work, and the
        // navigator's last event must then be ShowResult(NoAction).
        io.advanceTimeBy(3, TimeUnit.SECONDS)
        assertEquals(ParkingRecognitionNavigationEvent.ShowResult(ParkingRecognitionResult.NoAction), events.values().last())
        // The local server is shut down once the checks are done.
        server.stop()
    }
}
