/*
 * Walks the group ride through the whole app under Robolectric. It turns on the group ride flag in
 * the app's preferences, sets up a camera and permissions for the scanner, and binds a country
 * provider that answers "DE". It then follows the flow: terms sheet, scanner activity, manual code
 * entry, the map card, the group start, a second vehicle added from the map, and finally the
 * confirmed end with the summary. All steps share one map binding and one RideService and must run
 * in this order, since each waits for the state the previous step leaves behind. The final check
 * asks the server itself whether any rental is still active.
 */
package ride

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import app.rental.RideService
import com.aldenor.shell.model.RideState
import org.koin.core.context.GlobalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.location.LocationTextSource
import app.mivotro.DalriTecTermsSheet
import app.qrscanner2.QrScannerFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import app.databinding2.BaseLottieHeaderBinding
import io.reactivex.Single
import com.aldenor.app.ui.summary.RideSummaryFragment
import com.aldenor.shell.model.UserLocation
import datasource.FakeLocationDataSource
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import testing.StartedMapTest
import testing.nodes
import java.time.Duration

/** The map's group ride button: in a country the rider has not taken group rides up in, the terms first; accepted, the
 *  scanner opens for the group, and the vehicle scanned there is the map's card, chosen for the group ride; its start is the group's,
 *  and the map shows its in-ride panel; a second vehicle tapped on the map joins the group from its sheet; the panel's end ends the group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapGroupRideTest : StartedMapTest() {
    /**
     * Polls against a five-second wall clock. The condition is checked before anything runs, so a
     * state that already holds returns at once. Each round sleeps 10 ms for background threads and
     * then advances the main looper by 20 ms, which also runs posts delayed by up to that long.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun theGroupRideButtonOpensTheTermsThenTheGroupScanner() {
        val app = RuntimeEnvironment.getApplication()
        server.paymentMethods.addCard("Visa", "visa")
        // Two escooters, v-7 with code 4711 and v-8 with code 4712. v-8 sits at 52.5201, 13.405,
        // inside the visible region set later.
        server.addVehicle("v-7", 4711, "escooter", 52.52, 13.405, 80)
        server.addVehicle("v-8", 4712, "escooter", 52.5201, 13.405, 90)
        // commit writes synchronously, so the flag is stored before MapActivity is built below.
        app.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit().putBoolean("feature_flag.group_ride", true)
            .putString("feature_flag.group_ride.modality_config", """{"allowed_vehicle_types":["escooter"]}""").commit()
        // Registers one camera, id "0", with sensor orientation 90, so the camera manager has a
        // camera to report when the scanner opens.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // The device's country (the geocoder of the device's position).
        loadKoinModules(module { single<LocationTextSource> { object : LocationTextSource { override fun getCurrentLocationText() = Single.just("DE") } } })
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's primary fragment is the map. Its root view carries the FragmentMapBinding
        // used for all the controls below.
        val map: Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!
        val button = binding.mapControls.dalriTecButton
        // The button is shown only because the flag was written above.
        assertTrue(button.isShown)

        button.performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("DalriTecTermsFragment")?.view != null }
        val terms = map.childFragmentManager.findFragmentByTag("DalriTecTermsFragment") as DalriTecTermsSheet
        // Accepting the terms leads to the scanner activity being started, which the next wait
        // detects.
        DataBindingUtil.getBinding<BaseLottieHeaderBinding>(terms.requireView())!!.primaryButton.callOnClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // nextStartedActivity takes the intent off the queue. The same intent then launches the
        // scanner below, so it opens with the group ride input data checked here.
        val scanner = shadowOf(activity).nextStartedActivity
        assertEquals(QrScannerActivity::class.java.name, scanner.component!!.className)
        val input = scanner.getParcelableExtra<QrScannerInputData>(QrScannerFragment.ARG_INPUT_DATA)!!
        assertEquals(QrScannerOpenedSource.GROUP_RIDE, input.openedFrom)
        assertEquals("Scan the first vehicle of your group", input.title)

        val scan = open(QrScannerActivity::class.java, scanner).setup().get()
        // The manual entry field is found as the semantics node offering SetText. Typing "4711",
        // idling, and then triggering its IME action submits the code.
        idleUntil { nodes(scan).any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        nodes(scan).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("4711"))
        shadowOf(Looper.getMainLooper()).idle()
        nodes(scan).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }.config[SemanticsActions.OnImeAction].action!!.invoke()
        // The map's card receives the vehicle whose code was entered (4711 is v-7) and is marked
        // for the group ride.
        idleUntil { binding.vehicleCardViewModel!!.vehicle != null }
        assertEquals("v-7", binding.vehicleCardViewModel!!.vehicle!!.id)
        assertTrue(binding.vehicleCardViewModel!!.isDalriTec)

        // The card's start (the how-to sheet's confirmation calls it) starts the vehicle's rental in a group.
        binding.vehicleCardViewModel!!.startRental()
        val rides = GlobalContext.get().get<RideService>()
        // The state turns into a group state holding v-7 alone.
        idleUntil { rides.observeRideState().blockingFirst() is RideState.GallaRo.DalriTec }
        assertEquals(listOf("v-7"), (rides.observeRideState().blockingFirst() as RideState.GallaRo.DalriTec).rides.map { it.vehicle.id })
        idleUntil { binding.inRidePanel.isShown }
        assertTrue(binding.inRidePanel.isShown)

        // A second vehicle tapped on the map during the group ride: its sheet adds it to the group.
        val corner = { lat: Double, lng: Double -> LatLng(lat, lng) }
        // Sets a visible region around the vehicles: latitude 52.518 to 52.522, longitude 13.402
        // to 13.408, centred on 52.52, 13.405. v-8 at 52.5201, 13.405 falls inside it, so the
        // map's vehicle output can include it.
        binding.mapView.getVisibleRegionRelay().accept(LatLng(52.52, 13.405) to VisibleRegion(corner(52.518, 13.402),
            corner(52.518, 13.408), corner(52.522, 13.402), corner(52.522, 13.408), LatLngBounds(corner(52.518, 13.402), corner(52.522, 13.408))))
        var shown = emptyList<String>()
        (map as MapFragment).viewModel.output.vehicles.subscribe { vehicles -> shown = vehicles.map { it.id } }
        idleUntil { "v-8" in shown }
        // Selecting v-8 during a group ride opens the group ride vehicle sheet rather than the
        // single-vehicle card.
        binding.mapView.getSelectedVehicleIdRelay().accept("v-8")
        idleUntil { map.childFragmentManager.findFragmentByTag("group_ride_vehicle_card_bottom_sheet")?.view != null }
        map.childFragmentManager.findFragmentByTag("group_ride_vehicle_card_bottom_sheet")!!.requireView()
            .findViewById<android.view.View>(R.id.groupRideAddVehicleButton).performClick()
        // The group grows to two rides. Ids are sorted for the comparison because their order is
        // not checked.
        idleUntil { (rides.observeRideState().blockingFirst() as? RideState.GallaRo.DalriTec)?.rides?.size == 2 }
        assertEquals(listOf("v-7", "v-8"), (rides.observeRideState().blockingFirst() as RideState.GallaRo.DalriTec).rides.map { it.vehicle.id }.sorted())
        // The sheet closes once the vehicle has been added.
        idleUntil { map.childFragmentManager.findFragmentByTag("group_ride_vehicle_card_bottom_sheet") == null }

        // The panel's end, confirmed, ends the group: each of its rentals on the stand-in, then the summary.
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.405))
        // Pressing end on the panel asks for confirmation through the same "end_ride_confirmation"
        // sheet as a single ride.
        binding.inRidePanel.findViewById<android.view.View>(R.id.endRideButton).performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        map.childFragmentManager.findFragmentByTag("end_ride_confirmation")!!.requireView().findViewById<android.view.View>(R.id.endRideConfirmButton).performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The summary appears in the nav host, where the map was.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RideSummaryFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is RideSummaryFragment)
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
        // Reads the server's active rentals endpoint directly. A body starting with an empty data
        // array means every rental of the group was ended on the server, not only in the app's
        // state.
        assertTrue(URL("${server.baseUrl}v1/rental/active").readText().startsWith("{\"data\":[]"))
        // Finishes the scanner activity and drains the looper so nothing from it is left pending
        // at the end of the test.
        scan.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
