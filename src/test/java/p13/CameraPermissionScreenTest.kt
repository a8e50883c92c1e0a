package p13

import android.Manifest
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.navigation.di.module as navigationModule
import app.scanner.di.qrScannerModule
import com.aldenor.app.R
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The QR scanner's camera permission screen, the start of its graph: allow asks for the camera, close leaves. */
@RunWith(RobolectricTestRunner::class)
class CameraPermissionScreenTest {

    init {
        startKoin {
            modules(qrScannerModule, navigationModule, module {
                single<Tracker> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun allowAsksForTheCameraAndCloseLeaves() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.qr_scanner_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        screen.findViewById<Button>(R.id.allow_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        screen.findViewById<Button>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
