/*
 * Opens RegistrationActivity under Robolectric, with Koin wired to answering proxies and a
 * customer whose deleteAt is set. It checks that the loading step stays the shown fragment while
 * the RestoreAccountScreen proxy is asked for the unschedule screen. routed collects both
 * navigateTo destinations and openAccountScreen's second argument, so the single-element equality
 * also proves no other route was taken. customer() is evaluated on each getCustomer call, so a
 * deleteAt set at the start of the test is the one the view model sees.
 */
package mapscreens

import analytics4.Logger
import android.Manifest
import android.os.Looper
import app.accountdelete.contract.AccountScreenType
import app.accountdelete.contract.RestoreAccountScreen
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
import com.aldenor.app.ui.registration.loading.LoadingFragment
import com.aldenor.app.ui.registration.loading.LoadingViewModel
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.legacy.ui.registration.RegistrationViewModel
import com.aldenor.shell.model.Configuration
import com.aldenor.shell.model.Customer
import com.aldenor.shell.model.UserLocation
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.joda.time.DateTime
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
import payment3.PaymentDetail

/**
 * The loading step's routing rule for a signed-in rider flagged for deletion: the account restore comes first. (From the
 * start: the login's phone link, onboarding.RegistrationStartTest; a new rider's route to adding a payment method, onboarding.PhoneRegistrationTest.)
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationRouteTest {
    /**
     * The Robolectric application, used to grant permissions and to back ResourceProvider.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Records navigateTo's first argument and openAccountScreen's second argument in one list, in
     * call order.
     */
    private val routed = mutableListOf<Any?>()
    /**
     * Read by customer() at each call; the test sets it before open().
     */
    private var deleteAt: DateTime? = null
    private val paymentMethods = listOf(PaymentDetail("pm-1", "Visa", PaymentDetail.Brand.Visa, true))

    /**
     * Builds a java.lang.reflect.Proxy for interface T that hands each call's name and arguments
     * to answer. A null answer becomes false for a primitive boolean return type, because a proxy
     * cannot return null there; other types get null.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * A new Customer on each call, with deleteAt in the ninth position and the same two steps the
     * "DE" requirements list.
     */
    private fun customer() = Customer("fb-1", "Ada", "Rider", "+4915100000000", null,
        listOf(Customer.Step.VERIFY_NUMBER, Customer.Step.REGISTER), null, null, deleteAt, "u-1", false, null)

    @Before
    fun startContainer() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // POST_NOTIFICATIONS is granted alongside location, so no permission step stands in the
        // way of the routing under test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        // The customer's steps equal the "DE" requirements, so no registration step is left to do.
        val requirements = mapOf("DE" to listOf(Customer.Step.VERIFY_NUMBER, Customer.Step.REGISTER))
        startKoin {
            modules(module {
                single<Logger> { answering() }
                // navigateTo's first argument is its destination, recorded in routed.
                single<NavigationController> { answering { name, args -> if (name == "navigateTo") routed += args!![0]; null } }
                single<AlertDialogConsumer> { answering() }
                single<LocationScreen> { answering() }
                // openAccountScreen's screen type is its second argument, so that argument is the
                // one recorded.
                single<RestoreAccountScreen> { answering { name, args -> if (name == "openAccountScreen") routed += args!![1]; null } }
                factory { LoadingViewModel() }
                factory {
                    RegistrationViewModel(
                        ResourceProvider(app),
                        answering<ConfigurationRefresher> { _, _ -> Single.just(Configuration(emptyMap(), requirements, emptyMap(), emptyMap())) },
                        answering<LocationTextSource> { _, _ -> Single.just("de") },
                        answering<CustomerUseCase> { name, _ -> if (name == "isAuthenticated") true else if (name == "getCustomer") customer() else null },
                        answering<PermissionRepository> { _, _ -> Completable.complete() },
                        answering<PaymentMethodUseCase> { _, _ -> Single.just(paymentMethods) },
                        answering<UserLocationRepository> { _, _ -> Single.just(UserLocation(52.52, 13.40)) },
                        answering<SchedulerProvider> { _, _ -> Schedulers.trampoline() },
                        IdlingResourceManager(),
                        get(),
                    )
                }
            })
        }
    }

    /**
     * Kept so stopContainer can destroy the activity; it stays null if open() was never called.
     */
    private var opened: org.robolectric.android.controller.ActivityController<RegistrationActivity>? = null

    @After
    fun stopContainer() {
        // The account events bus is process-wide: a screen left open would take the next test's events too.
        opened?.pause()?.stop()?.destroy()
        // Koin's context is global; a later startKoin fails unless it is stopped here.
        stopKoin()
        // Removes the IO scheduler handler set in startContainer.
        RxJavaPlugins.reset()
    }

    /**
     * setup() runs create, start and resume, and idling the main looper runs the posted routing
     * before the test inspects it.
     */
    private fun open(): RegistrationActivity {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().also { opened = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aRiderFlaggedForDeletionIsOfferedTheAccountRestore() {
        // A date fourteen days after now, so the account is scheduled for deletion in the future.
        deleteAt = DateTime.now().plusDays(14)
        val activity = open()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LoadingFragment)
        // Only the unschedule screen type is recorded; no navigateTo call happened.
        assertEquals(listOf(AccountScreenType.ACCOUNT_DELETE_UN_SCHEDULE), routed)
    }
}
