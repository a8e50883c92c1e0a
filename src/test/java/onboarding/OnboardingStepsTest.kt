/*
 * Runs each onboarding screen taken from the Koin graph of the Robolectric application inside a
 * fresh ComponentActivity, and checks the texts it shows and what its buttons start or report.
 * show hosts a composable in a ComposeView and drains the main looper. texts and click read that
 * view's merged semantics tree, and awaitText moves the looper clock on for state that arrives
 * after the first frame. One PlatformServer serves the whole class, and its base URL is handed
 * over through a system property. After each test, stop destroys every activity in opened and
 * stops Koin.
 */
package onboarding

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.accountdelete.contract.RestoreAccountScreen
import app.ui.compose.ComposeAction
import app.welcome.WelcomeScreen
import android.content.pm.PackageManager
import android.provider.Settings
import java.time.Duration
import onboarding.OnboardingContract
import onboarding.location.LocationScreen
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/**
 * The compose onboarding's steps as its nav host takes them from the Koin modules the Application
 * loads: each slot's screen shows its texts and answers its buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class OnboardingStepsTest {
    /**
     * The Robolectric application; the tests use it only to resolve the string resources that
     * their assertions compare against.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The property is set before any test runs, so the app's network code reads this
            // server's URL; all tests in the class share the one server, stopped once after the
            // last test.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    // A screen left running (a loader animates for ever) would hold Compose's frames in the next tests.
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun stop() {
        // Controllers are taken down in lifecycle order: pause, then stop, then destroy.
        opened.forEach { it.pause().stop().destroy() }
        // 100 ms of looper time lets work posted during teardown run before Koin is stopped under
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Clears the global Koin context; starting Koin again in the next test's application fails
        // while one is still running.
        stopKoin()
    }

    /**
     * setup() takes the activity through create, start and resume, and the controller goes into
     * opened so stop can destroy it. The content is composed once the view is attached by
     * setContentView, and idle() then lets the first frames run.
     */
    private fun show(content: @Composable () -> Unit): Pair<ComponentActivity, ComposeView> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        val view = ComposeView(activity).apply { setContent(content) }
        activity.setContentView(view)
        idle()
        return activity to view
    }

    /**
     * Three rounds of draining the main looper, with 50 ms of real sleep between them, so work
     * that other threads post back to the main looper in the meantime also runs.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    // State set after the first frame shows on a later one: the clock moves on.
    private fun ComposeView.awaitText(text: String) = repeat(40) {
        // At most 40 rounds, each moving the looper clock 50 ms and sleeping 20 ms, so up to 2 s
        // of looper time. Once the text is present the remaining rounds do nothing. If it never
        // appears the function returns quietly, and the caller's assertion reports it.
        if (text !in texts()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    }

    /**
     * The ComposeView's first child exists only after setContent and attachment, and is cast to
     * ViewRootForTest to reach the semantics. Merging puts a button's label text on the clickable
     * node itself, which click depends on.
     */
    private fun ComposeView.nodes(): List<SemanticsNode> =
        (getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * A node can carry several Text entries, so they are flattened; nodes without text add nothing
     * through orEmpty.
     */
    private fun ComposeView.texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Picks the first node that has a click action and an exact text match, and throws
     * NoSuchElementException when there is none. It calls the action directly, with no touch
     * input, and fails if the action is null.
     */
    private fun ComposeView.click(text: String) {
        nodes().first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theContainerAsksTheNextStepAndShowsTheWelcomeToASignedOutRider() {
        val onboarding = GlobalContext.get().get<OnboardingContract>()
        val (_, view) = show { onboarding.OnboardingContent() }
        // The welcome texts appear only after the container has looked up the next step, so they
        // are awaited rather than read at once.
        view.awaitText(ctx.getString(R.string.signUpWithGoogle))

        // The message is the full list of shown texts, so a failure tells what was on screen
        // instead.
        assertTrue(view.texts().toString(), view.texts().contains(ctx.getString(R.string.signUpWithGoogle)))
    }

    @Test
    fun welcomeOffersGoogleSignUpAndStartsIt() {
        val welcome = GlobalContext.get().get<WelcomeScreen>()
        // All three callbacks are empty: the Google button is expected to start an activity for a
        // result, not to call any of them.
        val (activity, view) = show { welcome.WelcomeScreen({}, {}, {}) }

        assertTrue(view.texts().containsAll(listOf(ctx.getString(R.string.signUpWithGoogle), ctx.getString(R.string.skipSignupTitle))))
        view.click(ctx.getString(R.string.signUpWithGoogle))
        // The class name is compared as a string, so the test needs no compile-time dependency on
        // the sign-in library's activity.
        assertEquals(
            "com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className
        )
    }

    @Test
    fun emailAlreadyExistsSignsOutAndGoesOn() {
        val action = GlobalContext.get().get<ComposeAction>()
        var done = 0
        // done counts calls of the step's finish callback; the test expects exactly one after the
        // sign-out button.
        val (_, view) = show { action.Content { done++ } }

        assertTrue(view.texts().contains(ctx.getString(R.string.email_already_exists_title)))
        view.click(ctx.getString(R.string.email_already_exists_sign_out_button))
        // The sign-out may finish in work posted to the main looper, so that work runs before done
        // is checked.
        idle()
        assertEquals(1, done)
    }

    @Test
    fun restoreAccountShowsItsChoices() {
        val restore = GlobalContext.get().get<RestoreAccountScreen>()
        val (_, view) = show { restore.RestoreAccountScreen {} }

        assertTrue(view.texts().containsAll(listOf(
            ctx.getString(R.string.restore_account_title),
            ctx.getString(R.string.restore_account_confirm),
            ctx.getString(R.string.restore_account_cancel),
        )))
    }

    @Test
    fun locationStepAsksAndOnDenialOffersTheSettings() {
        val location = GlobalContext.get().get<LocationScreen>()
        var done = 0
        val (activity, view) = show { location.Content { done++ } }
        view.awaitText(ctx.getString(R.string.locationPermissionTitle))
        assertTrue(view.texts().toString(), view.texts().containsAll(listOf(
            ctx.getString(R.string.locationPermissionTitle), ctx.getString(R.string.locationPermissionSubtitle))))

        // Composing the screen makes it request the permission, and Robolectric records that
        // request; the test then answers it by hand with a denial.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The denied state appears on a later frame, so its action button label is awaited first.
        view.awaitText(ctx.getString(R.string.actionButtonLabel))
        assertTrue(view.texts().toString(), view.texts().contains(ctx.getString(R.string.locationPermissionDeniedTitle)))
        view.click(ctx.getString(R.string.actionButtonLabel))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Denying and being offered the settings does not finish the step.
        assertEquals(0, done)
    }

    @Test
    fun notificationStepAsksAndGoesOnWhenAnswered() {
        // The notification step is a second composable on the same LocationScreen instance.
        val permissions = GlobalContext.get().get<LocationScreen>()
        var done = 0
        val (activity, _) = show { permissions.Notification { done++ } }

        val request = shadowOf(activity).lastRequestedPermission
        // Only the notification permission is requested, and a denial still finishes the step
        // exactly once.
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(1, done)
    }
}
