/*
 * Checks the end-ride camera permission step, with Koin loaded from endRideModule plus recording
 * proxies for navigation and tracking. Each NavigationController call is stored as its method name
 * and first argument, and each Tracker.track call as its third argument, so the tests compare
 * exact sequences. One test drives CameraPermissionFragment's buttons inside an AppCompatActivity;
 * the other two call the module's ActionHandler directly.
 */
package foundations

import analytics4.Logger
import android.Manifest
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.layouts.ButtonLayoutBinding
import app.databinding.layouts.ButtonLayoutBindingImpl
import app.navigation5.DestinationListener
import io.CameraPermissionFragment
import app.navigation5.NavigationController
import com.aldenor.endridecameralocation.endRideModule
import com.aldenor.shell.model.Vehicle
import io.ActionHandler
import ok.Tracker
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import result.ArResultSource
import routes.SystemSettingsRoute
import screens.EndRideCameraLocationQrScreen
import java.lang.reflect.Proxy

/** The end-ride camera permission step's actions, with the handler the end-ride module builds. */
@RunWith(RobolectricTestRunner::class)
class CameraPermissionStepTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * calls holds the navigation pairs (method name, first argument or null), and tracked holds
     * event names. Both are fresh for each test instance.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val tracked = mutableListOf<String>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Koin starts while the test instance is constructed, before any test method runs. Because
     * every instance starts it again, stopKoin in stop() is required between tests.
     */
    private val koin = startKoin {
        androidContext(app)
        modules(endRideModule, module {
            single<DestinationListener> { proxy { _, _ -> null } }
            single<NavigationController> { proxy { name, args -> calls += name to args?.firstOrNull(); null } }
            single<Logger> { proxy { _, _ -> null } }
            // Only track calls are recorded. args[2] is the third parameter, which the assertions
            // compare with event names; every other Tracker method is ignored.
            single<Tracker> { proxy { name, args -> if (name == "track") tracked += args!![2] as String; null } }
        })
    }.koin

    @After
    fun stop() = stopKoin()

    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    @Test
    fun theStepsAllowAsksForTheCameraAndItsCloseDeclines() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().run { setTheme(resources.getIdentifier("Theme.MaterialComponents.Light", "style", packageName)) } }.setup().get()
        // The vehicle is passed as a Parcelable under the key vehicle.
        val fragment = CameraPermissionFragment().apply { arguments = Bundle().apply { putParcelable("vehicle", vehicle) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<ButtonLayoutBinding>(fragment.requireView())!!

        // The primary button requests the permission. Robolectric records the request, and the
        // assertion below reads it back.
        binding.primaryButton.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        (binding as ButtonLayoutBindingImpl).imageView.performClick()
        assertEquals(listOf("End Ride Camera CPS Permission Viewed", "End Ride Camera CPS Permission Viewed"), tracked)
        assertEquals(listOf("navigateUp" to null), calls)
    }

    @Test
    fun aGrantOpensTheCameraScanAndADenialTheAppsSystemSettings() {
        // The vehicle, scanner flag and threshold are set before any result arrives, because the
        // QR destination below is built from exactly these three values.
        val handler = koin.get<ActionHandler>().apply { setVehicle(vehicle); setQrScannerEnabled(true); setAccuracyThreshold(2.0) }

        handler.onPermissionResult(true)
        handler.onPermissionResult(false)

        // A grant navigates to the QR scan built from vehicle, true and 2.0. A denial registers a
        // destination listener with a SystemSettingsRoute whose intent data targets this app's
        // package.
        assertEquals("navigateTo" to EndRideCameraLocationQrScreen(vehicle, true, 2.0), calls[0])
        val settings = calls[1].second as SystemSettingsRoute
        assertEquals("addOnDestinationChangedListener", calls[1].first)
        assertEquals("package:${app.packageName}", settings.intent.data.toString())
    }

    @Test
    fun declineIsTrackedCancelsTheCameraResultAndLeaves() {
        // Subscribed before the decline, so the result the decline emits is caught.
        val results = koin.get<ArResultSource>().observeResults().test()

        koin.get<ActionHandler>().onDeclineClicked()

        assertEquals(listOf("End Ride Camera CPS Permission Viewed"), tracked)
        results.assertValue(ArResultSource.ArResult.CANCELLED)
        assertEquals(listOf("navigateUp" to null), calls)
    }
}
