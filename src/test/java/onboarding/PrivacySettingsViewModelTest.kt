/*
 * Builds SettingsViewModel mostly from reflection proxies, with the real NoticeListener from
 * accountModule, whose ok.Tracker is replaced by one that records event names. Every scheduler is
 * trampoline, so each Rx chain runs on the test thread and an assertion right after a call sees
 * its result. The signed-in rider's list is checked first. The deletion result is then swapped
 * three times to show the unpaid-invoice failure, any other failure and success, with the events
 * tracked and the errors logged for each.
 */
package onboarding

import account.accountModule
import analytics4.ErrorLogger
import app.accountdelete.contract.RestoreAccountScreen
import app.customer.CustomerUseCase
import app.errors.ApiErrorCode
import app.navigation5.NavigationController
import app.permission.PermissionRepository
import app.resources.R
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.settings.privacy.SettingsItem
import app.settings.privacy.SettingsViewModel
import app.sidebar2.Sidebar
import appversion.AppVersionInfo
import com.aldenor.shell.network.api.dto.ApiError
import consent.MarketingConsent
import consent.OptInSettings
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import notice.NoticeListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The privacy settings list and the account deletion's outcomes, through SettingsViewModel and accountModule's tracker. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsViewModelTest {
    /**
     * Names passed to ok.Tracker.track, in call order.
     */
    private val events = mutableListOf<String>()
    /**
     * First argument of every ErrorLogger call.
     */
    private val logged = mutableListOf<String>()
    /**
     * Returned for every CustomerUseCase call except isAuthenticated, and read at call time, so
     * reassigning it changes the next startDeleteAccount.
     */
    private var deletion: Completable = Completable.complete()

    /**
     * Creates a dynamic proxy for interface T that answers every method with answer(method name,
     * arguments); the arguments are null for methods without parameters. A returned value must fit
     * the method's return type, or the proxy throws when it is called.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * A property initializer, so Koin starts for every test instance, before viewModel, which is
     * declared further down and takes NoticeListener from it.
     */
    private val koin = startKoin {
        modules(accountModule, module {
            single<ok.Tracker> {
                object : ok.Tracker {
                    override fun track(block: (analytics2.AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                        events += name
                    }
                    override fun setSeason(season: String) = Unit
                }
            }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    private val viewModel = SettingsViewModel(
        customerUseCase = fake<CustomerUseCase> { name, _ -> if (name == "isAuthenticated") true else deletion },
        privacyPolicyUseCase = fake<PermissionRepository> { _, _ ->
            Single.just(OptInSettings(marketingEmail = true, marketingPush = false, productUpdates = true, serviceInfo = false, userResearch = false))
        },
        appConfigProvider = fake<AppVersionInfo> { _, _ -> "1.2.3" },
        tracker = Sidebar(),
        accountDeleteTracker = koin.get<NoticeListener>(),
        errorTracker = fake<ErrorLogger> { _, args -> logged += args!![0] as String; null },
        router = fake<NavigationController> { _, _ -> null },
        accountDeleteContract = fake<RestoreAccountScreen> { _, _ -> true },
        schedulerProvider = object : SchedulerProvider {
            override val ioScheduler = Schedulers.trampoline()
            override val mainThreadScheduler = Schedulers.trampoline()
            override val computationScheduler = Schedulers.trampoline()
        },
        resourceProvider = ResourceProvider(RuntimeEnvironment.getApplication())
    )

    @Test
    fun aSignedInRiderSeesTheStoredConsentsAndTheDeletionOutcomesAreTold() {
        // With trampoline schedulers the consents are loaded and the items built before this call
        // returns.
        viewModel.onViewResumed()

        val switches = viewModel.items.filterIsInstance<SettingsItem.SwitchItem>()
        // The switches come in the view model's own order: product updates, service updates, user
        // research, email, push. The constructor above lists them in a different order.
        assertEquals(
            listOf(MarketingConsent.ProductUpdates to true, MarketingConsent.ServiceUpdates to false, MarketingConsent.UserResearch to false,
                MarketingConsent.Email to true, MarketingConsent.PushNotifications to false),
            switches.map { it.permission to it.hasPermissionGranted })
        // The version from AppVersionInfo fills the first button item's title.
        assertEquals("1.2.3", viewModel.items.filterIsInstance<SettingsItem.ButtonItem>().first().titleReplacement)
        assertEquals(R.string.delete_account_title, (viewModel.items.last() as SettingsItem.PrimaryButtonItem).title)

        val unpaid = viewModel.events.unpaidInvoiceDetected().test()
        val errors = viewModel.showErrorSnackBar.test()
        // The unpaid-invoice code sends exactly one unpaidInvoiceDetected event and no snackbar,
        // but is still tracked as a failed deletion.
        deletion = Completable.error(ApiError(code = ApiErrorCode.ScheduleDeletionFailedUnpaidInvoice.code))
        viewModel.startDeleteAccount()
        unpaid.assertValueCount(1)
        errors.assertNoValues()
        assertEquals(listOf("Delete Account Confirm Clicked", "Delete Account Failed"), events)

        events.clear()
        // Any other error code shows the snackbar once, and the unpaid count stays at 1.
        deletion = Completable.error(ApiError(code = "SomethingElse"))
        viewModel.startDeleteAccount()
        unpaid.assertValueCount(1)
        errors.assertValueCount(1)
        assertEquals(listOf("Delete Account Confirm Clicked", "Delete Account Failed"), events)
        // Both failed deletions, the unpaid one included, are logged with the screen name
        // "Settings screen".
        assertEquals(listOf("Settings screen", "Settings screen"), logged)

        events.clear()
        val deleted = viewModel.events.deleteSucceeded().test()
        deletion = Completable.complete()
        // A completed deletion sends exactly one deleteSucceeded event and is tracked as
        // succeeded.
        viewModel.startDeleteAccount()
        deleted.assertValueCount(1)
        assertEquals(listOf("Delete Account Confirm Clicked", "Delete Account Succeeded"), events)
    }
}
