/*
 * Drives RegistrationActivity under Robolectric, with a Koin container whose dependencies are
 * mostly reflection proxies made by answering. The customer is authenticated, already has the
 * steps the configuration asks for, and lacks only the notification permission.
 * skipNotificationStep opens the activity, checks that the notification fragment is the shown step
 * and taps its secondary button. Each test then checks either the activity started next or the
 * destinations that the NavigationController proxy recorded in routed.
 */
package mapscreens

import analytics4.Logger
import android.Manifest
import android.os.Looper
import android.widget.Button
import app.accountdelete.contract.RestoreAccountScreen
import app.analytics.SignupAnalyticsTracker
import app.config2.ConfigurationRefresher
import app.customer.CustomerUseCase
import app.dialog.AlertDialogConsumer
import app.idling.IdlingResourceManager
import app.location.LocationScreen
import app.location.LocationTextSource
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.permission.PermissionRepository
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.registration.loading.LoadingViewModel
import com.aldenor.legacy.ui.onboarding.notification.NotificationOnboardingViewModel
import com.aldenor.legacy.ui.onboarding.notification.NotificationPermissionFragment
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.legacy.ui.registration.RegistrationViewModel
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.shell.model.Configuration
import com.aldenor.shell.model.Customer
import com.aldenor.shell.model.UserLocation
import destinations.PaymentSourceDestination
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import payment3.PaymentDetail

/** A signed-in rider who has not allowed notifications gets the notification step; skipping it goes on by the payment methods. */
@RunWith(RobolectricTestRunner::class)
class NotificationStepTest {
    /**
     * The Robolectric application, used to grant permissions and to back both ResourceProvider
     * instances.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the first argument of every navigateTo call on the NavigationController proxy, in call
     * order.
     */
    private val routed = mutableListOf<Any?>()
    /**
     * The payments proxy reads this var each time it is called, not when the module is built, so a
     * test can replace the list after startContainer has run.
     */
    private var paymentMethods = listOf(PaymentDetail("pm-1", "Visa", PaymentDetail.Brand.Visa, true))
    /**
     * Kept so stopContainer can take the activity down; it stays null if a test never opens one.
     */
    private var opened: ActivityController<RegistrationActivity>? = null

    /**
     * Builds a java.lang.reflect.Proxy for interface T that passes each call's method name and
     * arguments to answer. A null answer becomes false for a primitive boolean return type,
     * because a proxy cannot return null where a primitive boolean is expected. The default answer
     * returns null for every call.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Before
    fun startContainer() {
        // Work scheduled on Schedulers.io() runs synchronously on the calling thread, so results
        // are ready once the looper is idled; stopContainer undoes this.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Only the two location permissions are granted; POST_NOTIFICATIONS is left out, so the
        // notification step is shown.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The same list serves as the customer's steps and as the "DE" entry of the configuration
        // below.
        val steps = listOf(Customer.Step.VERIFY_NUMBER, Customer.Step.REGISTER)
        val customer = Customer("fb-1", "Ada", "Rider", "+4915100000000", null, steps, null, null, null, "u-1", false, null)
        // One proxy is shared by both view models, so both see the same paymentMethods list.
        val payments = answering<PaymentMethodUseCase> { _, _ -> Single.just(paymentMethods) }
        val schedulers = answering<SchedulerProvider> { _, _ -> Schedulers.trampoline() }
        // Koin's context is global, so stopContainer must call stopKoin, or the next test's
        // startKoin fails.
        startKoin {
            modules(module {
                single<Logger> { answering() }
                single<ok.Tracker> { answering() }
                // Records navigateTo's first argument and returns null for every call.
                single<NavigationController> { answering { name, args -> if (name == "navigateTo") routed += args!![0]; null } }
                single<AlertDialogConsumer> { answering() }
                single<LocationScreen> { answering() }
                single<RestoreAccountScreen> { answering() }
                factory { LoadingViewModel() }
                // factory builds a new view model for every lookup; the last argument is resolved
                // from this same module by get().
                factory {
                    RegistrationViewModel(
                        ResourceProvider(app),
                        answering<ConfigurationRefresher> { _, _ -> Single.just(Configuration(emptyMap(), mapOf("DE" to steps), emptyMap(), emptyMap())) },
                        answering<LocationTextSource> { _, _ -> Single.just("de") },
                        answering<CustomerUseCase> { name, _ -> if (name == "isAuthenticated") true else if (name == "getCustomer") customer else null },
                        answering<PermissionRepository> { _, _ -> Completable.complete() },
                        payments,
                        answering<UserLocationRepository> { _, _ -> Single.just(UserLocation(52.52, 13.40)) },
                        schedulers,
                        IdlingResourceManager(),
                        get(),
                    )
                }
                factory {
                    // Shares payments and schedulers with the registration view model, so both
                    // follow the same payment list and run synchronously.
                    NotificationOnboardingViewModel(payments, SignupAnalyticsTracker(answering(), answering()), schedulers, ResourceProvider(app), get())
                }
            })
        }
    }

    @After
    fun stopContainer() {
        // The activity is destroyed while the Koin definitions still exist, and only then is the
        // container stopped.
        opened?.pause()?.stop()?.destroy()
        stopKoin()
        RxJavaPlugins.reset()
    }

    /**
     * setup() runs create, start and resume; idling the main looper then runs the posted
     * navigation, so the nav host's primary fragment is the current step. A second idle after the
     * tap lets the skip's result route on before the caller checks.
     */
    private fun skipNotificationStep(): RegistrationActivity {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().also { opened = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val step = host.childFragmentManager.primaryNavigationFragment
        assertTrue(step is NotificationPermissionFragment)
        step!!.requireView().findViewById<Button>(R.id.secondaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aRiderWithAPaymentMethodGoesOnToTheMap() {
        val activity = skipNotificationStep()

        // Robolectric records each started intent; the next one must name MapActivity, and the
        // registration activity must be finishing.
        assertEquals(MapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRiderWithNoPaymentMethodIsSentToAddOne() {
        // With an empty list, skipping must produce exactly one navigateTo, to the payment source
        // screen with the SIGNUP source.
        paymentMethods = emptyList()
        skipNotificationStep()

        assertEquals(listOf(PaymentSourceDestination(PaymentUserSource.SIGNUP)), routed)
    }
}
