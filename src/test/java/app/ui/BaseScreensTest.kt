/*
 * Robolectric tests of BaseActivity, BaseFragment and BaseViewModel. Before each test a global
 * Koin context supplies a silent Logger, a no-op NavigationController and an ErrorLogger that
 * records into logged, and after each test that context is stopped. ScreenActivity and
 * ScreenFragment are the smallest subclasses that expose what the base classes call back, such as
 * a retry counter and a back-press answer. The UI tests push an error through a view model, idle
 * the main looper so queued work runs, then find the snackbar by its text view id. The last two
 * tests drive view models directly, with no activity.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics4.ErrorLogger
import analytics4.Logger
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import com.aldenor.app.R
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    /**
     * Filled by the ErrorLogger binding below; each test starts with an empty list because JUnit
     * makes a new instance of the class for every test method.
     */
    private val logged = mutableListOf<Pair<String, Throwable?>>()

    @Before
    fun koin() {
        // startKoin sets one process-wide context and fails if one is already running, so the
        // stop() after each test is what lets the next test start it again.
        startKoin {
            modules(module {
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<ErrorLogger> { object : ErrorLogger {
                    override fun logError(message: String, throwable: Throwable?) { logged += message to throwable }
                } }
                single<NavigationController> { object : NavigationController {
                    override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {}
                    override fun navigateToAll(vararg destinations: RouteTag) {}
                    override fun navigateUp() {}
                    override fun popBackStack() {}
                    override fun saveState() {}
                    override fun restoreState() {}
                    override fun addOnDestinationChangedListener(lambda: IntentRoute) {}
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Suppress("CANNOT_INFER_VISIBILITY")
    class ScreenActivity : BaseActivity() {
        // Created on first use rather than when the activity object is built, and handed to the
        // base class through getMainComponent.
        val model by lazy { ErrorViewModel(ResourceProvider(this)) }
        var retried = 0
        override fun getMainComponent(): BaseViewModel = model
        override fun onSnackbarAction() { retried++ }
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate because an AppCompat activity needs an AppCompat theme
            // when its views are created; the style is found by name at run time.
            setTheme(resources.getIdentifier("Theme.AppCompat", "style", packageName))
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = View.generateViewId() })
        }
    }

    class ScreenFragment : BaseFragment() {
        val model = BaseViewModel()
        var consume = false
        /**
         * Tests flip consume to choose whether this fragment takes the back press.
         */
        override val backHandler: (() -> Boolean) = { consume }
        override fun getScreen() = model
        override fun getScreenName() = "Screen"
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)
    }

    /**
     * Null when no snackbar is in the view tree, which the tests read as dismissed.
     */
    private fun snackbarText(activity: AppCompatActivity): TextView? =
        activity.findViewById(R.id.snackbar_text)

    @Test
    fun networkErrorWithRetryShowsTopSnackbarWhoseActionRetries() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val activity = controller.get()

        activity.model.showNetworkError(retryable = true)
        // Runs the work queued on the main looper so the snackbar is in place before the lookup.
        ShadowLooper.idleMainLooper()

        val text = snackbarText(activity)!!
        assertEquals(activity.getString(R.string.networkErrorRetry), text.text.toString())
        // The action button is expected as the second child of the layout that holds the snackbar
        // text.
        val action = (text.parent as ViewGroup).getChildAt(1) as Button
        assertEquals(activity.getString(R.string.error_retry), action.text.toString())
        action.performClick()
        assertEquals(1, activity.retried)
        // Clicking the action must both call onSnackbarAction once and remove the snackbar.
        assertNull(snackbarText(activity))
    }

    @Test
    fun screenErrorIsLoggedEvenWithoutThrowableAndSnackbarLeavesOnResume() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val activity = controller.get()

        activity.model.reportScreenError(false, "Map", null)
        ShadowLooper.idleMainLooper()

        // Expects exactly one entry, with a null throwable, so the error is logged even when
        // nothing was thrown.
        assertEquals(listOf<Pair<String, Throwable?>>("Map" to null), logged)
        assertEquals(activity.getString(R.string.screenError), snackbarText(activity)!!.text.toString())
        // A pause and resume alone must take the snackbar away.
        controller.pause().resume()
        assertNull(snackbarText(activity))
    }

    @Test
    fun backPressGoesToVisibleFragmentFirstAndFinishesWhenNoneConsumes() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val activity = controller.get()
        val fragment = ScreenFragment()
        // commitNow attaches the fragment at once, so it is visible before the first back press.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()

        fragment.consume = true
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        fragment.consume = false
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fragmentShowsErrorsOfItsComponentsOnlyWhileResumed() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val activity = controller.get()
        val fragment = ScreenFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()

        fragment.model.showErrorSnackBarRelay.accept("Offline" to false)
        ShadowLooper.idleMainLooper()
        assertEquals("Offline", snackbarText(activity)!!.text.toString())

        controller.pause()
        fragment.model.showErrorSnackBarRelay.accept("Later" to false)
        ShadowLooper.idleMainLooper()
        assertEquals("Offline", snackbarText(activity)!!.text.toString())
    }

    @Test
    fun viewModelReleasesSubscriptionsWithItsLifecycle() {
        val child = BaseViewModel()
        val parent = object : BaseViewModel() {
            // The child is listed as a component, so its errors must come out of the parent's
            // showErrorSnackBar stream, as assertValue checks.
            override val componentViewModelList = listOf(child)
        }
        val errors = parent.showErrorSnackBar.test()
        child.showErrorSnackBarRelay.accept("child" to true)
        errors.assertValue("child" to true)

        parent.onViewCreated()
        parent.onViewResumed()
        // Observable.never keeps both subscriptions open, so only the lifecycle calls below can
        // dispose them.
        val paused = with(parent) { Observable.never<Unit>().subscribe().also { it.disposeOnPause() } }
        val alive = with(parent) { Observable.never<Unit>().subscribe().also { it.disposeOnDestroy() } }
        parent.onViewPaused()
        assertTrue(paused.isDisposed)
        assertFalse(alive.isDisposed)
        parent.onDestroyView()
        assertTrue(alive.isDisposed)
    }

    @Test
    fun viewModelRunsBlocksAgainWhenItsViewIsCreatedAgain() {
        val model = BaseViewModel()
        model.onViewCreated()
        model.onDestroyView()
        model.onViewCreated()

        var ran = false
        // Unconfined runs the block right away on this thread, so ran is already set at the
        // assert; this shows execute still works after the view is created a second time.
        model.execute(kotlinx.coroutines.Dispatchers.Unconfined) { ran = true }
        assertTrue(ran)
    }
}
