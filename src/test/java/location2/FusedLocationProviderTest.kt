/*
 * Checks that FusedLocationProvider's current-location Single fails with the settings client's
 * resolvable exception when the location settings need resolving. Both Play services clients are
 * reflection proxies. Every location-client call yields a successful Task with a null result, and
 * every settings call yields a Task failed with the same exception instance, which assertError
 * then matches. Idling the main looper lets the Task listeners deliver.
 */
package location2

import android.content.Context
import android.os.Looper
import app.moshi.MoshiFactory
import app.result.UStore
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's location through the fused location provider, with stand-ins of its clients. */
@RunWith(RobolectricTestRunner::class)
class FusedLocationProviderTest {

    @Test
    fun theCurrentLocationFailsWhenTheLocationSettingsAreOff() {
        val app = RuntimeEnvironment.getApplication()
        // No fix is cached and none comes.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, _, _ ->
            Tasks.forResult(null)
        } as FusedLocationProviderClient
        // A RESOLUTION_REQUIRED status makes this the resolvable kind, which a caller can resolve
        // through a system dialog.
        val off = ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null))
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsClient::class.java)) { _, _, _ ->
            Tasks.forException<LocationSettingsResponse>(off)
        } as SettingsClient
        // A real UStore on private SharedPreferences, using the app's Moshi, backs the
        // LocationRepository.
        val store = UStore(app.getSharedPreferences("location", Context.MODE_PRIVATE), MoshiFactory.createMoshi())
        val provider = FusedLocationProvider(app, client, settings, LocationRepository(store))

        val location = provider.getCurrentLocation().test()
        // Runs the main-looper work through which the failed settings Task reaches the Single.
        shadowOf(Looper.getMainLooper()).idle()
        location.assertError(off)
    }
}
