/*
 * Before each test, starts the global Koin with a proxy Tracker, NavigatorImpl as the
 * DestinationListener, and whatever AppModuleInit adds to the same module. The proxy records each
 * track call as its fourth argument, a colon, and its third. The test broadcasts
 * MY_PACKAGE_REPLACED to the app's own package, idles the main looper so the receivers from the
 * manifest run, and expects exactly one event.
 */
package appshell

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.di13.AppModuleInit
import app.navigation5.DestinationListener
import com.aldenor.shell.navigation.internal.NavigatorImpl
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The app's own update reaches the manifest's receiver, which reports it through the tracker. */
@RunWith(RobolectricTestRunner::class)
class AppUpdatedTest {
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Every Tracker method returns null, and only calls named "track" are recorded.
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Tracker::class.java)) { _, method, args ->
            if (method.name == "track") events += "${args[3]}: ${args[2]}"
            null
        } as Tracker
        startKoin {
            modules(module {
                single { tracker }
                single<DestinationListener> { NavigatorImpl() }
                // Adds AppModuleInit's definitions into this same module.
                AppModuleInit(this)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theUpdateOfTheAppIsTracked() {
        val context = RuntimeEnvironment.getApplication()
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.packageName))
        // The broadcast is delivered on the main looper, so it must be idled before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("App: App Updated"), events)
    }
}
