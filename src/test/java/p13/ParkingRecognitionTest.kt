package p13

import analytics4.Logger
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.di11.mapScopeModule
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.parkingrecognition.ParkingRecognitionActivity
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import java.lang.reflect.Proxy
import maprelay.MapRelayContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parkingrecognition.ParkingRecognitionDestination
import permissionscreen.PermissionFragment
import photo.photoModule

/**
 * The end ride's parking recognition route opens the recognition screen; without the camera it asks
 * for it, and a refusal ends the flow with no action for the map.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingRecognitionTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Before
    fun start() {
        koin = startKoin {
            androidContext(app)
            modules(photoModule, navigationModule, mapScopeModule, module {
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<RouterLogger> { proxy { _, _ -> Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
            })
        }.koin
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun refusingTheCameraEndsTheFlowWithNoAction() {
        val mapScope = koin.createScope("MapActivityScope", named("MapActivityScope"))
        val results = mapScope.get<MapRelayContract>().getResults().test()
        val map = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        koin.get<NavigationController>().bindToActivity(map, null)
        koin.get<NavigationController>().navigateTo(ParkingRecognitionDestination("Park in the zone"))
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(ParkingRecognitionActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(ParkingRecognitionActivity::class.java, intent)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("PermissionFragment") is PermissionFragment)

        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        results.assertValue(ParkingRecognitionResult.NoAction)
    }
}
