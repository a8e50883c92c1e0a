/*
 * Opens the relocation fee screen the way the ride would and accepts the fee through its two-step
 * confirm button. GalriRixRouter resolves a fee destination to a screen route, and the test
 * launches that route's activity with the route's extras. The `init` block starts a global Koin
 * for each test instance. In that Koin the logger and navigation controller do nothing, and the
 * view model factory is handed the test's own `source` and `repository`. Because of that sharing,
 * whatever the screen writes can be read back in the test. `stopKoin` after each test lets the
 * next instance start Koin again.
 */
package vehiclemap

import analytics4.Logger
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.galririx.nav.GalriRixRouter
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.app.R
import com.aldenor.galririx.ui.GalriRixViewModel
import com.aldenor.shell.model.GalriRix
import galririx.GalriRixContract
import galririx.GalriRixDataSource
import galririx.GalriRixDestination
import galririx.GalriRixRepositoryImpl
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag
import routes.ScreenRoute

/** A relocation fee asked for by the ride (GalriRixDestination) opens its screen; two taps accept it and the answer reaches the ride. */
@RunWith(RobolectricTestRunner::class)
class RelocationFeeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A SharedPreferences file named "fee" backs this data source. The same instance goes to the
     * repository below and to every view model the factory builds, so the screen and the
     * assertions read one shared store.
     */
    private val source = GalriRixDataSource(UStore(app.getSharedPreferences("fee", Context.MODE_PRIVATE), MoshiFactory.createMoshi()))
    private val repository = GalriRixRepositoryImpl(source)

    /**
     * JUnit builds a new instance for each test method, so this runs once per test. Koin refuses a
     * second `startKoin` while one is running, which is why `stop` below must run after every
     * test.
     */
    init {
        startKoin {
            modules(module {
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                // Every navigation call is swallowed. The test therefore checks that the screen
                // closes through `activity.isFinishing`, not through a recorded route.
                single<NavigationController> { object : NavigationController {
                    override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {}
                    override fun navigateToAll(vararg destinations: RouteTag) {}
                    override fun navigateUp() {}
                    override fun popBackStack() {}
                    override fun saveState() {}
                    override fun restoreState() {}
                    override fun addOnDestinationChangedListener(lambda: IntentRoute) {}
                } }
                // `factory` builds a fresh view model on each request. The fee assertion below
                // only looks for "30", so it holds whatever separators the German price format
                // adds.
                factory { GalriRixViewModel(PriceFormatter(null, Locale.GERMANY), source, IdlingResourceManager(), repository) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun acceptingTheFeeTellsTheRide() {
        // The cast throws ClassCastException if the router answers with anything other than a
        // screen route. The destination carries the fee id "fee-1", the ride id "ride-1" and an
        // amount of 30.0 EUR.
        val route = GalriRixRouter().resolve(GalriRixDestination("fee-1", "ride-1", GalriRix(30.0, "EUR"))) as ScreenRoute
        // The test observer subscribes to the fee's result before the screen exists, so it records
        // whatever the later taps emit.
        val results = repository.observeResult("fee-1").test()
        // `extras!!` throws if the route has no extras. `setup()` takes the activity through
        // create, start and resume.
        val activity = Robolectric.buildActivity(route.activityClass, Intent(app, route.activityClass).putExtras(route.extras!!)).setup().get()
        // Runs the tasks that setup posted to the paused main looper, so the fee text is bound
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.findViewById<TextView>(R.id.galri_rix_fee).text.contains("30"))
        // The first tap does not accept the fee. It only turns the button's label into the
        // confirm-again text.
        activity.findViewById<TextView>(R.id.galri_rix_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.galri_rix_confirm_again), activity.findViewById<TextView>(R.id.galri_rix_confirm).text.toString())
        // The assertions follow this second tap with no looper idle in between. They therefore
        // rely on the accept having taken effect by the time `performClick` returns.
        activity.findViewById<TextView>(R.id.galri_rix_confirm).performClick()

        // `assertValue` requires exactly one emission, and that emission must be ACCEPTED.
        results.assertValue(GalriRixContract.GalriRixResult.ACCEPTED)
        // Confirmation is stored under the ride id, not under the fee id.
        assertTrue(repository.isConfirmed("ride-1"))
        assertTrue(activity.isFinishing)
    }
}
