package p6

import analytics4.Logger
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.binding.OnboardingBinding
import app.helmetdata.HelmetSession
import app.helmetrouter.HelmetRouterBinder
import app.idling.IdlingResourceManager
import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.ResourceProvider
import app.vehiclemap.VehicleRepository
import com.aldenor.helmet.presentation.onboarding.HelmetOnboardingActivity
import com.aldenor.helmet.presentation.onboarding.OnboardingPresenter
import helmet.onboarding.Destination
import helmet.onboarding.HelmetOnboardingDestination
import helmet.onboarding.HelmetUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag
import routes.ScreenRoute
import java.lang.reflect.Proxy

/** The helmet check's onboarding destination opens the helmet onboarding screen on its welcome texts; Unlock unlocks the box; Not now closes it. */
@RunWith(RobolectricTestRunner::class)
class HelmetOnboardingTest {
    private var unlocks = 0

    private val helmet = object : HelmetUseCase {
        override fun observeUnlocked() = Single.just(unlocks > 0)
        override fun setFinished(finished: Boolean) = Completable.complete()
        override fun observeFinished() = Single.just(false)
        override fun isUnlocked() = unlocks > 0
        override fun unlock() = Completable.fromAction { unlocks++ }
        override fun isPrivoRiaEnabled() = Single.just(true)
        override fun isPrivoRiaRequired() = Single.just(true)
        override fun isHelmetAcknowledged() = Single.just(false)
        override fun setHelmetAcknowledged(acknowledged: Boolean) = Completable.complete()
    }

    private inline fun <reified T> noRide(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.name == "observeRideState") Observable.never<Any>() else throw UnsupportedOperationException(method.name)
    } as T

    @Before
    fun koin() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            modules(module {
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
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
                single<ok.Tracker> { object : ok.Tracker {
                    override fun track(block: (analytics2.AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {}
                    override fun setSeason(season: String) {}
                } }
                factory {
                    OnboardingPresenter(helmet, noRide<RideService>(), noRide<VehicleRepository>(),
                        ResourceProvider(RuntimeEnvironment.getApplication()), HelmetSession(), IdlingResourceManager())
                }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun welcomeScreenUnlocksAndCloses() {
        val lookups = mutableListOf<DestinationLookup>()
        HelmetRouterBinder().createRouter(object : DestinationListener {
            override fun getDestinations() = lookups.toSet()
            override fun addListener(other: DestinationLookup) { lookups += other }
        })
        val route = lookups.firstNotNullOf { it.resolve(HelmetOnboardingDestination(Destination.WELCOME)) } as ScreenRoute
        assertEquals(HelmetOnboardingActivity::class.java, route.activityClass)

        val intent = Intent(RuntimeEnvironment.getApplication(), route.activityClass).putExtras(route.extras!!)
        val activity = Robolectric.buildActivity(HelmetOnboardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = androidx.databinding.DataBindingUtil.getBinding<OnboardingBinding>(
            activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Welcome", binding.subtitle.text.toString())
        assertEquals(View.VISIBLE, binding.leftContainer.visibility)

        binding.primaryLeftButton.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, unlocks)

        binding.secondaryLeftButton.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
