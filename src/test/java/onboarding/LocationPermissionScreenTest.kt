/*
 * Checks the location permission flow in two stages. First, LocationScreen, resolved from
 * permissionUiModule, must hand its launcher an intent for LocationPermissionsActivity; that
 * intent then starts the activity under Robolectric. The test feeds permission results straight to
 * the hosted LocationFragment rather than through a system dialog. A denial must switch the title
 * and button to their disabled texts, and a later grant must finish the activity. A proxy
 * SignUpTracker records each method name it receives in tracked, so the test can assert which
 * tracking calls the button made.
 */
package onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import app.location.LocationScreen
import com.aldenor.app.R
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.ui.map.location.LocationPermissionsActivity
import com.aldenor.app.ui.onboarding.location.LocationFragment
import com.aldenor.app.ui.onboarding.location.LocationViewModel
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissionui.permissionUiModule

/** Onboarding's location screen opens LocationPermissionsActivity: a denial offers the settings, a grant closes it. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionScreenTest {
    /**
     * Method names the SignUpTracker proxy received, in call order; each test instance gets a new
     * list.
     */
    private val tracked = mutableListOf<String>()

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(permissionUiModule, module {
                // factory gives every request a new view model.
                factory { LocationViewModel() }
                single<SignUpTracker> {
                    // Every tracker call appends its method name and returns null.
                    Proxy.newProxyInstance(SignUpTracker::class.java.classLoader, arrayOf(SignUpTracker::class.java)) { _, m, _ -> tracked += m.name; null } as SignUpTracker
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aDenialOffersTheSettingsAndAGrantClosesTheScreen() {
        val launched = mutableListOf<Intent>()
        // Records launched intents instead of starting anything, so the test can inspect the
        // intent and then start it itself.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched += input }
            override fun unregister() {}
            override val contract: ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
        }
        // single() below fails unless navigate launched exactly one intent for this Back(false)
        // destination.
        KoinPlatform.getKoin().get<LocationScreen>().navigate(launcher, LocationScreen.Destination.Back(false))
        assertEquals(LocationPermissionsActivity::class.java.name, launched.single().component!!.className)

        val activity = Robolectric.buildActivity(LocationPermissionsActivity::class.java, launched.single()).setup().get()
        // The fragment is taken from the container so permission results can be delivered to it
        // directly.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.location_fragment_container) as LocationFragment
        activity.findViewById<Button>(R.id.continueButton).performClick()
        // The click must produce exactly one tracker call, trackLocationPermissionRequested. Any
        // extra or different call makes the lists differ.
        assertEquals(listOf("trackLocationPermissionRequested"), tracked)

        // The same permission array and request code 123 are passed for both results, as if the
        // system answered the fragment's request.
        val permissions = app.result.PermissionUtils.locationPermissions().toTypedArray()
        fragment.onRequestPermissionsResult(123, permissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.location_screen_disabled_title), activity.findViewById<TextView>(R.id.titleText).text)
        assertEquals(activity.getString(R.string.location_screen_disabled_cta), activity.findViewById<Button>(R.id.continueButton).text)

        // Robolectric is told the permissions are granted before the grant result arrives, so any
        // later check of the granted state agrees with that result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        fragment.onRequestPermissionsResult(123, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs posted work, such as a finish triggered by the grant, before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
