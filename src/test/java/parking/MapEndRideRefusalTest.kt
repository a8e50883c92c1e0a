package parking

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.galririx.ui.GalriRixActivity
import com.aldenor.parkingrecognition.ParkingRecognitionActivity
import com.aldenor.shell.model.GalriRix
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.ui.obnezo.ObneZo
import datasource.FakeLocationDataSource
import obnezo.ObneZoDialogFragment
import androidx.navigation.fragment.NavHostFragment
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import android.os.SystemClock
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import location2.FusedLocationProvider
import location2.LocationDataSource
import location2.LocationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.instance.InstanceFactory
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The started map's end of ride (where the stand-in's city lets no ride end, each refusal opens the screen its handler names). */
@OptIn(KoinInternalApi::class)
abstract class StartedMapEndRide : StartedMapTest() {
    protected val rides: RideService get() = GlobalContext.get().get()

    /** The app's definitions a test's flags replace (see vehiclemap.MapNavigationEntryTest). */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    @After
    fun drop() = replaced.forEach { it.dropAll() }

    /** Set by [deviceAt]: the device gives the location, none is picked by hand. */
    private var located = false

    /** Replaces app definitions for the test; the replaced ones are dropped after it. */
    private fun override(definitions: Module) {
        replaced = GlobalContext.get().instanceRegistry.instances.values.toList()
        loadKoinModules(definitions)
    }

    /** Turns on the flags and flag parameters named ("flag" or "flag.parameter"); the rest answer as the app's. */
    protected fun flagsOn(vararg on: String) {
        val flags = GlobalContext.get().get<FeatureFlagUseCase>()
        override(module {
            single<FeatureFlagUseCase> {
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    val flag = (args?.getOrNull(0) as? FeatureFlag)?.key
                    if (method.name == "isEnabled" && flag in on ||
                        method.name == "getFlagValue" && "$flag.${(args!![1] as FeatureFlagParameter).key}" in on) true
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
    }

    /** The device's own fix, of [accuracy] metres, through a stand-in of the fused location provider (no fix comes from it here). */
    protected fun deviceAt(lat: Double, lng: Double, accuracy: Float) {
        val fix = android.location.Location("fused").also {
            it.latitude = lat; it.longitude = lng; it.accuracy = accuracy; it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            if (method.name == "requestLocationUpdates") args!!.filterIsInstance<LocationCallback>().forEach { it.onLocationResult(LocationResult.create(listOf(fix))) }
            Tasks.forResult(if (method.name == "getLastLocation") fix else null)
        } as FusedLocationProviderClient
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsClient::class.java)) { _, _, _ ->
            Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        } as SettingsClient
        override(module { single<LocationDataSource> { FusedLocationProvider(androidContext(), client, settings, LocationRepository(get())) } })
        located = true
    }

    /** The ride summary, the map's screen after an ended ride, is on screen. */
    protected fun summaryShown(map: MapActivity) =
        (map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).let {
            it.navController.currentDestination?.id == R.id.rideSummaryActivity && it.childFragmentManager.primaryNavigationFragment?.view != null
        }

    protected fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    /** Rides a scooter to [lat], [lng] and ends the ride there on the map: its end button, then the confirmation. */
    protected fun endRideAt(lat: Double, lng: Double): MapActivity {
        if (!located) (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(lat, lng))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val vehicle = Vehicle("vehicle-4711", 80, lat, lng, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)
        server.addVehicle("vehicle-4711", 4711, "escooter", lat, lng, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // Started off the main thread's wait: the device's location answers on the main looper.
        rides.startRide(vehicle, null).subscribe()
        idleUntil { rides.observeRideState().blockingFirst() is RideState.GallaRo }
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val panel = map.requireView().findViewById<View>(R.id.inRidePanel)
        idleUntil { panel.visibility == View.VISIBLE }
        map.requireView().findViewById<Button>(R.id.endRideButton).performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        map.childFragmentManager.findFragmentByTag("end_ride_confirmation")!!.requireView()
            .findViewById<Button>(R.id.endRideConfirmButton).performClick()
        return activity
    }
}

/** Outside the business area the platform asks for the relocation fee; the rider accepts it and the ride ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRelocationFeeTest : StartedMapEndRide() {
    @Test
    fun acceptingTheRelocationFeeEndsTheRide() {
        server.setBusinessArea(52.4, 13.2, 52.6, 13.6)
        val map = endRideAt(52.7, 13.4)
        idleUntil { shadowOf(map).peekNextStartedActivity() != null }
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(GalriRixActivity::class.java.name, intent.component!!.className)

        val fee = open(GalriRixActivity::class.java, Intent(intent)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fee.findViewById<TextView>(R.id.galri_rix_fee).text.contains("25"))
        repeat(2) { fee.findViewById<TextView>(R.id.galri_rix_confirm).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        idleUntil { rides.observeRideState().blockingFirst() is RideState.NoRide }
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
    }
}

/** In a no-parking zone the ride does not end: the zone error sheet tells the rider so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapNoParkingZoneTest : StartedMapEndRide() {
    @Test
    fun aNoParkingZoneShowsTheZoneError() {
        server.addNoParkingZone("npz-1", 52.52, 13.40, 100.0)
        val map = endRideAt(52.52, 13.40)
        val sheet = { map.supportFragmentManager.fragments.filterIsInstance<ObneZoDialogFragment>().firstOrNull() }
        idleUntil { sheet()?.view != null }

        assertEquals(ObneZo.InNoParkingZone, sheet()!!.requireArguments().getSerializable("zone_error"))
        assertEquals(map.getString(R.string.notAllowedToPark), sheet()!!.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertTrue(rides.observeRideState().blockingFirst() is RideState.GallaRo)
    }
}

/** In a city with mandatory parking, outside its zones the ride does not end: the zone error sheet tells the rider so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapMandatoryParkingZoneTest : StartedMapEndRide() {
    @Test
    fun outsideTheMandatoryZonesTheZoneErrorShows() {
        server.addParkingZone("mpz-1", true, 52.53, 13.41, 50.0)
        val map = endRideAt(52.52, 13.40)
        val sheet = { map.supportFragmentManager.fragments.filterIsInstance<ObneZoDialogFragment>().firstOrNull() }
        idleUntil { sheet()?.view != null }

        assertEquals(ObneZo.OutOfMandatoryParkingZone, sheet()!!.requireArguments().getSerializable("zone_error"))
        assertEquals(map.getString(R.string.outOfMandatoryParkingZone), sheet()!!.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertTrue(rides.observeRideState().blockingFirst() is RideState.GallaRo)
    }
}

/** In a parking recognition zone the ride ends with a picture: the map opens the parking recognition screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapParkingRecognitionTest : StartedMapEndRide() {
    @Test
    fun aRecognitionZoneOpensTheParkingCamera() {
        server.addParkingRecognitionZone("npr-1", 52.52, 13.40, 100.0)
        val map = endRideAt(52.52, 13.40)
        idleUntil { shadowOf(map).peekNextStartedActivity() != null }

        assertEquals(ParkingRecognitionActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
        assertTrue(rides.observeRideState().blockingFirst() is RideState.GallaRo)
    }
}
