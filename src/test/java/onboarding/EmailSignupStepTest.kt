/*
 * Renders the e-mail sign-up composables bound in the app's Koin graph, each in its own
 * ComponentActivity, and drives them through Compose semantics nodes rather than a Compose test
 * rule. Texts come from merged nodes, typing invokes SetText on the first editable node, and
 * clicking invokes OnClick on the node whose text matches. After each interaction, settle idles
 * the main looper repeatedly so pending work and recomposition can finish. One PlatformServer
 * serves the whole class; after each test the activities are destroyed, the FirebaseAuth user is
 * signed out and Koin is stopped.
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
import androidx.compose.ui.text.AnnotatedString
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.google.firebase.auth.FirebaseAuth
import app.customer.CustomerUseCase
import deeplink.DeepLinkActions
import email.link.SaveRetrieveEmailUseCase
import java.time.Duration
import onboarding.OnboardingContract
import onboarding.emailsignup.EmailSignupScreen
import org.junit.After
import org.junit.AfterClass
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The onboarding's e-mail sign-up slot, as the Application's Koin binds it: the e-mail entry asks for the sign-in link; the opened link signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class EmailSignupStepTest {
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        // Shared by every test in the class: started once in @BeforeClass and stopped in
        // @AfterClass.
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Published before the first test runs, so every test sees the same base URL.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val opened = mutableListOf<ActivityController<ComponentActivity>>()

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Clears any FirebaseAuth user that a test signed in.
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    private fun show(content: @Composable () -> Unit): ComposeView {
        // Each call builds a fresh activity; the composition starts when the ComposeView is set as
        // the content view.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        val view = ComposeView(activity).apply { setContent(content) }
        activity.setContentView(view)
        settle()
        return view
    }

    /**
     * Twenty rounds of a 100 ms looper idle plus a 30 ms real sleep: about 2 s of looper time and
     * 0.6 s of wall time per call. The sleep gives background threads time to post their results.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    private fun ComposeView.nodes(): List<SemanticsNode> =
        (getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * SemanticsProperties.Text holds a list per node, so a node with several strings contributes
     * each of them.
     */
    private fun ComposeView.texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun ComposeView.type(text: String) {
        // Picks the first node with a SetText action; first() throws if there is none.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun ComposeView.click(text: String) {
        // Matches exact text among merged nodes that have OnClick; first() throws
        // NoSuchElementException when nothing matches, which fails the test.
        nodes().first { node ->
            SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun anEmailAsksForTheLinkAndGoesOnToTheInbox() {
        val slot = GlobalContext.get().get<EmailSignupScreen>()
        var entered = 0
        val view = show { slot.EmailSignup(onEmailEntered = { entered++ }, onBackTapped = {}) }

        assertTrue(view.texts().contains(ctx.getString(R.string.email_with_link_title)))
        view.type("rider@example.com")
        view.click(ctx.getString(R.string.email_with_link_continue))

        // The continue tap called onEmailEntered exactly once.
        assertEquals(1, entered)
        // The address is readable afterwards from SaveRetrieveEmailUseCase, so it was stored for
        // the link step.
        assertEquals("rider@example.com", GlobalContext.get().get<SaveRetrieveEmailUseCase>().email)
    }

    @Test
    fun anInvalidEmailShowsItsErrorAndStays() {
        val slot = GlobalContext.get().get<EmailSignupScreen>()
        var entered = 0
        val view = show { slot.EmailSignup(onEmailEntered = { entered++ }, onBackTapped = {}) }

        view.type("not-an-email")
        view.click(ctx.getString(R.string.email_with_link_continue))

        // Zero: the invalid address never reached the callback.
        assertEquals(0, entered)
        assertTrue(view.texts().contains(ctx.getString(R.string.invalidEmailError)))
    }

    @Test
    fun theInboxStepAsksTheNextStepOnReturnAndGoesOnWithContinue() {
        val slot = GlobalContext.get().get<EmailSignupScreen>()
        var asked = 0
        var continued = 0
        val view = show { slot.CheckInbox(updateOnboardingState = { asked++ }, onContinueTapped = { continued++ }, onBackTapped = {}) }

        assertTrue(view.texts().contains(ctx.getString(R.string.email_check_inbox_title)))
        // asked is already 1 after composition and before any tap, so the screen calls
        // updateOnboardingState by itself when shown.
        assertEquals(1, asked)
        view.click(ctx.getString(R.string.email_check_inbox_continue))
        assertEquals(1, continued)
    }

    @Test
    fun theOpenedLinkSignsTheEmailInAndGoesOn() {
        GlobalContext.get().get<CustomerUseCase>().fetchCustomer().blockingFirst() // the start's fetch, no one signed in yet
        val slot = GlobalContext.get().get<EmailSignupScreen>()
        show { slot.EmailSignup(onEmailEntered = {}, onBackTapped = {}) }.run {
            type("rider@example.com")
            click(ctx.getString(R.string.email_with_link_continue))
        }
        // The link is handed to DeepLinkActions after an address has been entered and saved above.
        GlobalContext.get().get<DeepLinkActions>().setEmailWithLinkDeepLink("https://example.com/signin?oobCode=1")
        // The container routes the opened link to the verify step, which signs in and goes on to the personal details.
        val onboarding = GlobalContext.get().get<OnboardingContract>()
        // The full onboarding container is composed in a second activity.
        val view = show { onboarding.OnboardingContent() }
        // Up to 20 extra settle rounds; each round is skipped once the personal-details title is
        // on screen.
        repeat(20) { if (ctx.getString(R.string.email_personal_details_title) !in view.texts()) settle() }

        // The current texts serve as the failure message.
        assertTrue(view.texts().toString(), view.texts().contains(ctx.getString(R.string.email_personal_details_title)))
    }
}
