/*
 * Tests the log-out along two paths. The first drives a real MapActivity against a local
 * PlatformServer: it finds the Compose log-out entry by its text and click action, confirms in
 * LogoutSheet, and polls until FirebaseAuth has no user. The second builds ActionViewModel
 * directly and presses primary then secondary; it uses a use case that succeeds, trampoline
 * schedulers and a proxied NavigationController that records navigateTo's arguments. The server is
 * shared across the class, while the activity controller, Koin and the Firebase session are torn
 * down after each test.
 */
package uibase

import android.Manifest
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.logout.ActionViewModel
import app.logout.LogoutSheet
import app.navigation5.NavigationController
import app.result.TierResult
import app.schedulers.SchedulerProvider
import app.sidebar.SidebarPresenter
import app.sidebar.SidebarTracker
import com.aldenor.app.ui.navigation.AppNavigationEvent
import destinations.OnboardingDestination
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import routes.BackStackMode
import usecases.LogoutUseCase
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** A signed-in rider's drawer offers log out: confirming it signs the rider out and starts onboarding as the root; cancel closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapDrawerLogoutTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the whole class. Its base URL is published under
            // PlatformServer.BASE_URL_PROPERTY before any test builds an activity.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Set only by the test that builds MapActivity; it stays null otherwise, so teardown skips it.
     */
    private var opened: ActivityController<MapActivity>? = null

    @After
    fun stop() {
        // Teardown order matters. Destroy the activity, run whatever its destruction posted, then
        // stop Koin and sign out, so the next test starts with no running context and no signed-in
        // user.
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Flattens the Compose semantics tree depth-first, with each node listed before its children.
     * The cast holds only while the ComposeView's first child is its Compose root.
     */
    private fun nodes(view: ComposeView): List<SemanticsNode> {
        val root = view.getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    @Test
    fun theDrawersLogOutConfirmedSignsTheRiderOut() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        activity.openDrawer()
        shadowOf(Looper.getMainLooper()).idle()

        // Takes the first node whose text matches drawer_logout and that also has a click action,
        // so a bare label is skipped. first() throws if no such node exists.
        val logOut = nodes(activity.findViewById(R.id.drawerMenu)).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == app.getString(R.string.drawer_logout) } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Invokes the click handler directly, as a tap would.
        logOut.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // Advancing the looper a further 100 ms lets delayed posts run before the sheet is looked
        // up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val sheet = activity.supportFragmentManager.findFragmentByTag(LogoutSheet::class.java.name) as LogoutSheet
        sheet.requireView().findViewById<OctopusButtonPrimary>(R.id.primaryButton).callOnClick()
        // Sign-out may complete off the main thread, so the loop sleeps 50 ms and drains the
        // looper until the user is gone or 10 seconds pass. A timeout then shows up as the
        // assertion failing.
        val deadline = System.currentTimeMillis() + 10_000
        while (FirebaseAuth.getInstance().currentUser != null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun confirmedLogOutStartsOnboardingAsTheRootAndCancelClosesTheSheet() {
        val routed = mutableListOf<Any?>()
        val closed = mutableListOf<Any>()
        // Both the suspend path and the Rx path of the use case succeed at once.
        val logout = object : LogoutUseCase {
            override suspend fun execute(): TierResult<Unit> = TierResult.Success(Unit)
            override fun logout(): Completable = Completable.complete()
        }
        // Every call returns null. navigateTo records its first and third arguments, which are the
        // destination and the back-stack mode the assertion expects.
        val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationController::class.java)) { _, method, args ->
            if (method.name == "navigateTo") routed.addAll(listOf(args!![0], args[2])); null
        } as NavigationController
        // Trampoline schedulers run each task on the calling thread, so the view model's chains
        // finish before the next line runs.
        val schedulers = object : SchedulerProvider {
            override val ioScheduler = Schedulers.trampoline()
            override val mainThreadScheduler = Schedulers.trampoline()
            override val computationScheduler = Schedulers.trampoline()
        }
        val viewModel = ActionViewModel(logout, SidebarPresenter(), SidebarTracker(), schedulers, router)
        viewModel.navigator.subscribe { closed += it }

        // Primary confirms and secondary cancels. Afterwards each list must hold exactly one
        // entry: one routing and one close event.
        viewModel.onPrimaryClicked()
        viewModel.onSecondaryClicked()

        // navigateTo ran exactly once, with OnboardingDestination as the root and the whole back
        // stack cleared.
        assertEquals(listOf(OnboardingDestination(isNavigationRoot = true), BackStackMode.CLEAR_WHOLE_BACKSTACK), routed)
        assertEquals(listOf(AppNavigationEvent.CloseNavigationEvent), closed)
    }
}
