/*
 * Builds the map's end-ride view model from the real navigation, ride, map-scope, end-ride and
 * photo modules in a Koin graph started per test instance, with proxies for the rest. A proxied
 * RideService reports one normal ride in progress. It answers each quick end-ride call with the
 * next queued Single and records the call's boolean argument. Feature flags are read from a
 * mutable set of keys. The test queues a no-parking refusal, ends the ride, and taps the bottom
 * sheet's primary button. It then checks the started camera-location activity and the vehicle it
 * carries.
 */
package parking

import analytics2.LocationTracker
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics.RideAnalyticsTracker
import app.analytics2.AnalyticsTracker
import app.di11.mapScopeModule
import app.featureflags2.ViewIds
import app.idling.IdlingResourceManager
import app.idling.NoOpIdlingResourceManager
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.rental.RideDoneCallback
import app.rental.RideError
import app.rental.RideService
import app.resources2.ResourceProvider
import app.result.Localization
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import com.aldenor.app.ui.map.GallaRoViewModel
import com.aldenor.endridecameralocation.ZenvoLiaLocationActivity
import com.aldenor.endridecameralocation.endRideModule
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.util.Locale
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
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
import ride.rideModule

/**
 * The map's end of ride (its GallaRoViewModel, as the map scope builds it): an overridable no-parking refusal offers
 * accurate parking, which opens the camera-location step (the started map's refusals come with no accuracy; the
 * other camera screens run from the started map, parking.MapEndRidePictureTest.kt).
 */
@RunWith(RobolectricTestRunner::class)
class EndRideFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scooter = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
    /**
     * Holds enabled flag keys, plus "flag.parameter" entries for flag values. A test sets it
     * before ending the ride.
     */
    private var flags = setOf<String>()
    /**
     * Collects the boolean second argument of each endRideQuick call, in call order.
     */
    private val ends = mutableListOf<Boolean>()
    /**
     * A queue of end-ride answers, each call taking the first. Once the queue is empty a call gets
     * Single.never, so further attempts stay pending rather than failing.
     */
    private var answers = mutableListOf<Single<EndRideData>>()

    /**
     * Builds a JDK dynamic proxy of T. Without a lambda every call answers null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * observeRideState emits one in-progress ride of the scooter; any method other than
     * endRideQuick answers null.
     */
    private val rideService: RideService = proxy { name, args ->
        when (name) {
            "observeRideState" -> Observable.just(RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-1", DateTime.now(), 4711, "v-1", scooter), false))
            "endRideQuick" -> { ends += args!![1] as Boolean; answers.removeFirstOrNull() ?: Single.never<EndRideData>() }
            else -> null
        }
    }

    private val koin = startKoin {
        androidContext(app)
        modules(navigationModule, rideModule, mapScopeModule, endRideModule, photo.photoModule, module {
            // isEnabled is true when the first argument's FeatureFlag key is in flags.
            // getFlagValue is true when "key.parameterKey" is in flags, so flag "a" with parameter
            // "b" needs the entry "a.b". Every other call answers null.
            single<FeatureFlagUseCase> { proxy { n, a ->
                val flag = (a?.getOrNull(0) as? FeatureFlag)?.key
                when (n) {
                    "isEnabled" -> flag in flags
                    "getFlagValue" -> "$flag.${(a!![1] as FeatureFlagParameter).key}" in flags
                    else -> null
                }
            } }
            // Backed by a private shared-preferences file, with Moshi as its JSON adapter.
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("end", Context.MODE_PRIVATE), MoshiFactory.createMoshi()) }
            single { PriceFormatter(null, Locale.GERMANY) }
            single { ResourceProvider(app) }
            single { ZenvoLiaState() }
            single { LocationTracker(get(), Localization) }
            // Its second dependency is a proxy that answers null to every call.
            single { RideAnalyticsTracker(get(), proxy<common.Labeled>()) }
            single<ok.Tracker> { proxy() }
            single<app.logging2.Logger> { proxy() }
            single<AnalyticsTracker> { proxy() }
            single<UserLocationRepository> { proxy() }
            single<RideDoneCallback> { proxy() }
            single<app.ride.api.DalriTecUseCase> { proxy() }
            single { rideService }
            // Every parking call answers a Single of false.
            single<com.aldenor.parking.ParkingContract> { proxy { _, _ -> Single.just(false) } }
            // Every scheduler method returns the trampoline scheduler, so Rx work runs
            // synchronously on the calling thread.
            single<SchedulerProvider> { proxy { _, _ -> io.reactivex.schedulers.Schedulers.trampoline() } }
            single<IdlingResourceManager> { NoOpIdlingResourceManager() }
        })
    }.koin

    /**
     * Stops Koin, then drains the looper so callbacks still queued on it run before the next test.
     */
    @After
    fun stop() {
        stopKoin()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Applies a MaterialComponents theme before setup so the Material widgets shown on this
     * activity can resolve their attributes. The navigation controller is then bound with
     * android.R.id.content as the fragment host.
     */
    private fun map(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }.setup().get().also { koin.get<NavigationController>().bindToActivity(it, android.R.id.content) }

    /**
     * Drains the looper, then returns the class name of the next started activity, or null if none
     * was started.
     */
    private fun opened(map: AppCompatActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(map).nextStartedActivity?.component?.className
    }

    @Test
    fun aNoParkingZoneRefusalOffersAccurateParkingWhichOpensTheCameraLocationStep() {
        // Enables only the accurate-parking override flag and queues a single no-parking-area
        // refusal, built with false.
        flags = setOf("rf_accurate_parking_override")
        answers = mutableListOf(Single.error(RideError.VehicleInNoParkingArea(false)))
        val map = map()
        koin.get<GallaRoViewModel>().endRide()
        // After the drain, the refusal is expected to have shown a bottom sheet tagged
        // OctopusBottomSheet on the map's fragment manager. The cast fails if it is missing.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = map.supportFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet
        // The primary button is found by ViewIds.bottomPrimaryButton in the sheet's dialog and
        // clicked directly.
        sheet.dialog!!.findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton).callOnClick()
        val step = shadowOf(map).nextStartedActivity
        assertEquals(ZenvoLiaLocationActivity::class.java.name, step.component!!.className)
        // The vehicle is read back as a parcelable extra and must equal the scooter of the ride in
        // progress.
        assertEquals(scooter, step.getParcelableExtra<Vehicle>("EXTRA_VEHICLE"))
    }
}
