/*
 * Tests the rider stats survey with Koin holding the route registrar's module, a hand-written
 * tracker that records each event, and a navigation fake that records every call. The first test
 * drives the survey view model directly and follows its state stream through start, one chip press
 * and send. The second adds the survey fragment to a bare FragmentActivity and clicks through its
 * Compose semantics by visible text. Both expect exactly one navigation, to the thank-you
 * destination.
 */
package onboarding

import analytics4.ErrorLogger
import analytics4.Logger
import app.di4.koinModule
import app.lanvera.survey.LanveRaSurveyViewModel
import app.lanvera.survey.PririNixSurveyState
import app.lanvera.survey.SurveyAction
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.rider.features.RouteRegistrar
import com.aldenor.shell.navigation.internal.NavigatorImpl
import java.lang.reflect.Proxy
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import app.lanvera.survey.LanveRaSurveyFragment
import app.resources.ResourceIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import statsnavigation.PririNixDestination
import testing.Screens

/** The rider stats survey as the rider stats module builds it: a checked interest enables sending, which tracks every option and opens the thanks. */
@RunWith(RobolectricTestRunner::class)
class RiderStatsSurveyTest {
    /**
     * A proxy for interface T whose every call, Object methods included, goes to `answer` with the
     * method name and arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Each tracked event as its name, a space and the event's map.
     */
    private val tracked = mutableListOf<String>()
    /**
     * Every NavigationController call as its method name and first argument, whatever the method
     * is.
     */
    private val opened = mutableListOf<Any?>()

    /**
     * Koin starts when the test instance is built. JUnit builds a new instance for each test and
     * tearDown stops Koin, so each test has its own container.
     */
    private val koin = startKoin {
        modules(RouteRegistrar().koinModule(), module {
            single<DestinationListener> { NavigatorImpl() }
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            single<ok.Tracker> {
                object : ok.Tracker {
                    /**
                     * Applies `block` to a fresh event for the category and records the map that
                     * results. `once` is not looked at, so repeat calls are all recorded.
                     */
                    override fun track(block: (analytics2.AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                        val event = analytics2.AnalyticsEvent(category)
                        block?.invoke(event)
                        tracked += "$name ${event.toMap()}"
                    }
                    override fun setSeason(season: String) = Unit
                }
            }
            // Every call answers null after it is recorded.
            single<NavigationController> { fake { name, args -> opened += "$name ${args?.firstOrNull()}"; null } }
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
        })
    }.koin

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
    fun aCheckedInterestIsSentWithEveryOptionAndTheThanksOpen() {
        val survey = koin.get<LanveRaSurveyViewModel>()
        // Subscribed before `start`, so the first state that start emits is captured.
        val states = survey.stateStream.test()
        survey.start()
        val first: PririNixSurveyState = states.values().last()
        // Six chips with none checked leave the send button disabled.
        assertEquals(6, first.chips.size)
        assertFalse(first.isButtonEnabled)

        // Checking any one chip, here the one at index 1, is enough to enable sending.
        survey.onAction(SurveyAction.ChipPressed(first.chips[1].chipId))
        assertTrue(states.values().last().isButtonEnabled)
        survey.onAction(SurveyAction.SendSurvey)

        // `single` fails if the survey navigated more than once.
        assertEquals("navigateTo ${PririNixDestination.ThankYou}", opened.single())
        val sent = tracked.single { it.startsWith("Send Interest Clicked") }
        // The send event carries one true or false entry per option: the pressed chip is true and
        // the others are false.
        assertTrue(sent, "stat_environment=true" in sent && "stat_other_riders=false" in sent)
        // The screen-view event is tracked first, before any chip or send event.
        assertEquals("Stats Survey Screen Viewed", tracked.first().substringBefore(" {"))
    }

    @Test
    fun theSurveyScreenSendsTheInterestTapped() {
        val activity = screens.open(FragmentActivity::class.java).setup().get()
        // `commitNow` makes the fragment's view exist before the next line looks for it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LanveRaSurveyFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The content frame's first child is the fragment's view, and that view's first child is
        // the Compose root.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Idles before the lookup, so the semantics tree reflects the last click, and idles after,
        // so this click's effects land. It clicks the first node whose text matches exactly.
        fun click(text: String) {
            shadowOf(Looper.getMainLooper()).idle()
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val ctx = RuntimeEnvironment.getApplication()
        click(ctx.getString(ResourceIds.rider_stats_survey_environment))
        click(ctx.getString(ResourceIds.rider_stats_survey_send_button))

        // Clicking through the real screen ends in the same single navigation as the view model
        // test.
        assertEquals("navigateTo ${PririNixDestination.ThankYou}", opened.single())
    }
}
