/*
 * Tests the rider stats thank-you screen on a bare FragmentActivity, with Koin holding the route
 * registrar's module and a navigation fake that records method names. The test checks that the
 * title and description are shown. It then clicks the back icon and the Okay button and expects
 * the two navigation calls in that order.
 */
package onboarding

import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.di4.koinModule
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.rider.features.RouteRegistrar
import com.aldenor.shell.navigation.internal.NavigatorImpl
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pririnix.thankyou.PririNixThankYouFragment
import testing.Screens

/** The rider stats thank-you screen on the rider stats module's view model: back pops, Okay navigates up. */
@RunWith(RobolectricTestRunner::class)
class RiderStatsThankYouTest {
    /**
     * A proxy for interface T whose every call goes to `answer` with the method name and
     * arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * The name of each NavigationController method called, in order.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        // Runs before each test, and tearDown stops it, so no container is carried into the next
        // test.
        startKoin {
            modules(RouteRegistrar().koinModule(), module {
                single<DestinationListener> { NavigatorImpl() }
                single<Logger> { fake { _, _ -> null } }
                single<ErrorLogger> { fake { _, _ -> null } }
                single<NavigationController> { fake { name, _ -> opened += name; null } }
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
            })
        }
    }

    /**
     * Closed in tearDown before Koin stops.
     */
    private val screens = Screens()

    @After
    fun tearDown() {
        screens.close()
        stopKoin()
    }

    @Test
    fun theThanksShowTheirTextsAndLeaveByBackOrOkay() {
        val activity = screens.open(FragmentActivity::class.java).setup().get()
        // `commitNow` gives the fragment its view before the tree is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PririNixThankYouFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The content frame's first child is the fragment's view, and its first child is the
        // Compose root.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        val ctx = RuntimeEnvironment.getApplication()
        fun nodes() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // Both the title and the description must be among the shown texts.
        assertEquals(true, ctx.getString(ResourceIds.thank_you_title) in texts && ctx.getString(ResourceIds.thank_you_description) in texts)

        // The back icon's description stands on the button's frame; the click on the icon inside it.
        nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(ctx.getString(ResourceIds.navigate_back)) == true }
            .children.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // The Okay button is the node that has a click action and shows the button's label.
        nodes().first {
            SemanticsActions.OnClick in it.config &&
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == ctx.getString(ResourceIds.thank_you_button) } == true
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets both clicks' effects run before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // The back click calls `popBackStack` and Okay calls `navigateUp`, once each and in that
        // order.
        assertEquals(listOf("popBackStack", "navigateUp"), opened)
    }
}
