/*
 * Builds a NavigationController from the navigation and zone modules plus three resolvers bound in
 * the test, then checks what navigateTo does after an activity is bound. An activity route starts
 * that screen, a dialog route shows a dialog, and an unmapped tag throws. With no bound activity
 * nothing starts and one warning is logged.
 */
package framework

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.logging2.Logger
import app.navigation.di.bindRouteResolver
import app.navigation5.DestinationLookup
import app.navigation5.NavigationController
import app.navigation5.createDialog
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import android.os.Looper
import app.routing3.NullDestinationResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.RouteTag
import routes.ScreenRoute

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * Known maps to TargetActivity, Ask maps to a dialog, and Unknown maps to nothing, which
     * exercises the refusal path.
     */
    object Known : RouteTag
    object Unknown : RouteTag
    object Ask : RouteTag
    /**
     * Set only by the dialog's positive button. Each test instance starts with it false.
     */
    private var confirmed = false
    class TargetActivity : Activity()

    /**
     * The logger records each warning so a test can count them. All other levels are dropped.
     */
    private val warnings = mutableListOf<String>()
    private val routeLogger = object : Logger {
        override fun info(message: String) = Unit
        override fun warn(message: String) { warnings += message }
        override fun error(message: String) = Unit
        override fun debug(message: String) = Unit
        override fun setLevel(level: Logger.LogLevel) = Unit
    }

    @Before
    fun start() {
        startKoin {
            modules(app.navigation.di.module, zone.di.zoneModule, module {
                single<Logger> { routeLogger }
                // Each bindRouteResolver adds one resolver. Each lookup answers only its own tag
                // and returns null for any other.
                bindRouteResolver(NullDestinationResolver)
                bindRouteResolver(DestinationLookup { if (it == Known) ScreenRoute(TargetActivity::class.java) else null })
                bindRouteResolver(DestinationLookup {
                    if (it == Ask) createDialog(message = "Sure?", positiveButtonText = "Yes", positiveButtonClick = { _, _ -> confirmed = true }) else null
                })
            })
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * A getter, so every use resolves from the current Koin context. The controller must be bound
     * to an activity before navigateTo starts anything.
     */
    private val controller get() = get<NavigationController>(NavigationController::class.java)

    @Test
    fun destinationOpensTheScreenItsMapperNames() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        controller.bindToActivity(activity, null)
        // clearBackStack = true appears as FLAG_ACTIVITY_CLEAR_TASK on the started intent.
        controller.navigateTo(Known, clearBackStack = true)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TargetActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun onboardingDestinationOpensTheOnboardingScreenWithItsFlags() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        controller.bindToActivity(activity, null)
        // isSSOClicked is passed on as a boolean extra of the same name.
        controller.navigateTo(destinations.OnboardingDestination(isSSOClicked = true))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(com.aldenor.legacy.ui.onboarding.OnboardingActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("isSSOClicked", false))
    }

    @Test
    fun drawersInboxDestinationOpensTheContentCards() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        controller.bindToActivity(activity, null)
        // DefaultInstance resolves to the content cards activity.
        controller.navigateTo(app.common.defaults.DefaultInstance)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(com.braze.ui.activities.ContentCardsActivity::class.java.name, started.component?.className)
    }

    @Test
    fun preselectionDestinationOpensTheMap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        controller.bindToActivity(activity, null)
        controller.navigateTo(destinations.PreselectionDestination(), clearBackStack = true)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(com.aldenor.app.ui.map.MapActivity::class.java.name, started.component?.className)
    }

    /**
     * No resolver maps Unknown, so navigateTo throws IllegalArgumentException instead of silently
     * doing nothing.
     */
    @Test(expected = IllegalArgumentException::class)
    fun destinationNoMapperKnowsIsRefused() {
        controller.bindToActivity(Robolectric.buildActivity(AppCompatActivity::class.java).get(), null)
        controller.navigateTo(Unknown)
    }

    @Test
    fun nothingIsShownWithoutABoundActivity() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        controller.bindToActivity(activity, null)
        // After unbinding, the navigation is dropped: no activity starts and exactly one warning
        // is logged.
        controller.unbindFromActivity(activity, null)
        controller.navigateTo(Known)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, warnings.size)
    }

    @Test
    fun dialogDestinationIsShownAndItsButtonRunsTheAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // An AppCompat theme is set first, because an AppCompat AlertDialog cannot be built on a
        // non-AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        controller.bindToActivity(activity, null)
        controller.navigateTo(Ask)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The button's click is delivered through the main looper, so the looper is drained before
        // confirmed is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
    }
}
