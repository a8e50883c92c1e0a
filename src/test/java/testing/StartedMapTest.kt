package testing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import com.aldenor.shell.model.UserLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import datasource.FakeLocationDataSource
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.platform.PlatformServer

/** The map tests' set-up: the platform stand-in for the class, and the map they open closed after each test. */
abstract class StartedMapTest {
    companion object {
        lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    protected var opened: ActivityController<MapActivity>? = null

    /** The screens the test opens from the map (those the app starts from it), destroyed before the map. */
    private val others = Screens()

    protected fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> = others.open(type, intent)

    @After
    fun stop() {
        others.close()
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    protected fun waitOnMain(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** Opens the map with the rider at the given place and the location permissions granted; gives the map and its binding. */
    protected fun openTheMap(at: UserLocation = UserLocation(52.52, 13.40)): Pair<MapFragment, FragmentMapBinding> {
        // The location picked by hand stands for the device's, which the fused provider never gives here.
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(at)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        return map to DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!
    }

    /**
     * Opens the map with a vehicle on the stand-in beside the rider and taps its marker: the card shows it. The rider
     * has a card on file unless [withCard] is false.
     */
    protected fun openTheCard(vehicleId: String, withCard: Boolean = true): Pair<MapFragment, FragmentMapBinding> {
        server.addVehicle(vehicleId, 2001, "escooter", 52.5201, 13.4051, 80)
        if (withCard) server.paymentMethods.addCard("Visa", "visa")
        val (map, binding) = openTheMap()
        val card = binding.vehicleCardLayout
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!card.root.isShown)

        // The camera rests over the vehicle's street and its marker is tapped: the card shows it.
        val corner = { lat: Double, lng: Double -> LatLng(lat, lng) }
        binding.mapView.getVisibleRegionRelay().accept(LatLng(52.52, 13.405) to VisibleRegion(corner(52.518, 13.402),
            corner(52.518, 13.408), corner(52.522, 13.402), corner(52.522, 13.408), LatLngBounds(corner(52.518, 13.402), corner(52.522, 13.408))))
        val shown = map.viewModel.output.vehicles.replay(1).autoConnect().also { it.subscribe() }
        waitOnMain { shown.blockingFirst().isNotEmpty() }
        binding.mapView.getSelectedVehicleIdRelay().accept(vehicleId)
        waitOnMain { card.root.isShown }
        return map to binding
    }

    /**
     * Opens the card of a vehicle beside the rider, presses its start and steps through the how-to guide, whose last step
     * starts the rental; beforeStart runs once the card shows it. The rider has a card on file unless [withCard] is false.
     */
    protected fun startFromTheCard(vehicleId: String, withCard: Boolean = true, beforeStart: (FragmentMapBinding) -> Unit = {}): MapFragment {
        val (map, binding) = openTheCard(vehicleId, withCard)
        beforeStart(binding)

        binding.vehicleCardLayout.startRentalButton.performClick()
        waitOnMain { map.childFragmentManager.findFragmentByTag("HowToRideBottomSheetFragment")?.view != null }
        val guide = map.childFragmentManager.findFragmentByTag("HowToRideBottomSheetFragment") as HowToRideBottomSheetFragment
        val pager = guide.requireView().findViewById<ViewPager>(R.id.how_to_view_pager)
        waitOnMain { (pager.adapter?.count ?: 0) > 0 }
        assertTrue(guide.viewModel.adapterInfo.steps.isNotEmpty() && !guide.viewModel.adapterInfo.isSafety)
        val cta = guide.requireView().findViewById<Button>(R.id.how_to_cta_button)
        repeat(pager.adapter!!.count) {
            cta.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return map
    }
}
