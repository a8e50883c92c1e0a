/*
 * Tests that the route registered by the settings route resolver opens the privacy settings screen
 * with its consent rows. Koin holds the resolver's module, the account module, and fakes that
 * answer every call with fixed values. `open` asks the resolver's listener for its destinations,
 * takes the first one that resolves, checks that it is SettingsActivity and builds it. The test
 * then gathers every visible TextView text under the window and looks for the consent labels.
 */
package onboarding

import account.accountModule
import analytics4.ErrorLogger
import analytics4.Logger
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.accountdelete.AccountDeleteContractImpl
import app.accountdelete.contract.AccountScreenType
import app.featureflags2.ViewIds
import com.aldenor.account.delete.AccountDeleteActivity
import com.aldenor.app.R
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import featureflags.FeatureFlagUseCase
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.TextView
import app.accountdelete.contract.RestoreAccountScreen
import app.customer.CustomerUseCase
import app.di4.koinModule
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.permission.PermissionRepository
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.defaults.NoOpProvider
import appversion.AppVersionInfo
import com.aldenor.shell.navigation.internal.NavigatorImpl
import consent.OptInSettings
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import routes.ScreenRoute
import settings.SettingsRouteResolver

/** The settings route that the settings module registers opens the privacy settings screen with its rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * A proxy for interface T whose every call goes to `answer` with the method name and
     * arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Koin starts when the test instance is built, once per test, and tearDown stops it.
     */
    private val koin = startKoin {
        modules(SettingsRouteResolver().koinModule(), accountModule, module {
            single<DestinationListener> { NavigatorImpl() }
            single<Logger> { fake { _, _ -> null } }
            single<NavigationController> { fake { _, _ -> null } }
            single<ok.Tracker> { fake { _, _ -> null } }
            // `deleteAccount` returns a completed Completable observed on the main thread, and
            // `isAuthenticated` answers true. Any other method fails the `check` with its own name
            // as the message.
            single<CustomerUseCase> { fake { name, _ -> if (name == "deleteAccount") Completable.complete().observeOn(AndroidSchedulers.mainThread()) else { check(name == "isAuthenticated") { name }; true } } }
            single<PermissionRepository> {
                // Every call answers the same consent settings, with marketing email and product
                // updates on and the rest off.
                fake { _, _ -> Single.just(OptInSettings(marketingEmail = true, marketingPush = false, productUpdates = true, serviceInfo = false, userResearch = false)) }
            }
            // Every call answers "4.5.6".
            single<AppVersionInfo> { fake { _, _ -> "4.5.6" } }
            single<ErrorLogger> { fake { _, _ -> null } }
            // The feature flag fake answers true to every call.
            single<RestoreAccountScreen> { AccountDeleteContractImpl(fake<FeatureFlagUseCase> { _, _ -> true }) }
            // All three schedulers are trampoline, so Rx chains finish synchronously during setup
            // and idling.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    /**
     * Collects texts depth-first, taking only TextViews that are shown (buttons and edit fields
     * count, as they extend TextView) and ignoring every other leaf.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): Activity {
        // The resolver's listener is registered under its own name qualifier, so the unnamed
        // navigator binding is not returned here.
        val listener = koin.get<DestinationListener>(named("SettingsRouteResolver"))
        // `firstNotNullOf` throws when no destination resolves, and the cast fails when the first
        // route that resolves is not a screen.
        val route = listener.getDestinations().firstNotNullOf { it.resolve(NoOpProvider) } as ScreenRoute
        assertEquals("SettingsActivity", route.activityClass.simpleName)
        // Idles the main looper after setup so posted work, such as filling the rows, is done
        // before texts are read.
        return Robolectric.buildActivity(route.activityClass).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun View.first(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).first(match) } }

    @Test
    fun theSettingsRouteOpensThePrivacySettingsWithTheConsentRows() {
        val activity = open()
        // Reads from the decor view, so texts outside the content frame count too.
        val shown = texts(activity.window.decorView)
        // The consent rows come first, with the headings of their groups.
        assertTrue(shown.toString(), listOf("Marketing", "Product updates", "Service information", "User research").all { it in shown })
    }
}
