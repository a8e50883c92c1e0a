package testing

import android.os.Looper
import com.aldenor.app.ui.map.MapActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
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

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }
}
