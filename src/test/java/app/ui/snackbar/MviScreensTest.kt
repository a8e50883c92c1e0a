/*
 * Tests BaseUdfViewModel and MviActivity with a counter: events become state changes, state is
 * rendered only while the activity is resumed, and a new single task cancels the one still
 * running. A global Koin context with silent loggers, a no-op NavigationController and a
 * SchedulerProvider is started before each test and stopped after it. CounterViewModel starts at 0
 * and adds one on an add event, and CounterActivity records every state it renders.
 */
package app.ui.snackbar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics4.ErrorLogger
import analytics4.Logger
import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag

@RunWith(RobolectricTestRunner::class)
class MviScreensTest {

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<ErrorLogger> { object : ErrorLogger {
                    override fun logError(message: String, throwable: Throwable?) {}
                } }
                single<SchedulerProvider> { object : SchedulerProvider {
                    /**
                     * Trampoline runs io and computation work on the calling thread at once, while
                     * main-thread delivery still goes through the main looper that the tests idle.
                     */
                    override val ioScheduler: Scheduler = Schedulers.trampoline()
                    override val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()
                    override val computationScheduler: Scheduler = Schedulers.trampoline()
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

    class CounterViewModel : BaseUdfViewModel<String, Int>(0) {
        override val screenName = "Counter"
        val cancelled = mutableListOf<String>()
        override fun handleViewEvent(event: String) {
            // Any event other than add is ignored and leaves the state as it is.
            if (event == "add") updateState { it + 1 }
        }
        fun send(event: String) = sendEvent(event)
        // Each success replaces the state with the loaded value; onPreviousCancelled records when
        // starting this load cancels one that is still running.
        fun load(single: Single<Int>) =
            executeSingleTask(single, onSuccess = { value -> updateState { value } },
                onPreviousCancelled = { cancelled += "previous" })
    }

    class CounterActivity : MviActivity<String, Int>() {
        override val layoutRes = R.layout.label
        override val viewModel = CounterViewModel()
        val rendered = mutableListOf<Int>()
        override fun render(state: Int) { rendered += state }
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(resources.getIdentifier("Theme.AppCompat", "style", packageName))
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun eventsUpdateStateThatRendersOnlyWhileResumed() {
        val controller = Robolectric.buildActivity(CounterActivity::class.java).setup()
        val activity = controller.get()

        activity.viewModel.send("add")
        ShadowLooper.idleMainLooper()
        // The initial state 0 is rendered at setup, then 1 after the event.
        assertEquals(listOf(0, 1), activity.rendered)

        controller.pause()
        activity.viewModel.send("add")
        ShadowLooper.idleMainLooper()
        // While paused, the state moves to 2 but nothing is rendered.
        assertEquals(listOf(0, 1), activity.rendered)

        controller.resume()
        ShadowLooper.idleMainLooper()
        // Resuming renders the latest state, 2, exactly once.
        assertEquals(listOf(0, 1, 2), activity.rendered)
    }

    @Test
    fun aNewTaskWithTheSameTagCancelsTheRunningOne() {
        val model = CounterViewModel()
        val first = SingleSubject.create<Int>()
        val second = SingleSubject.create<Int>()
        // The test observer sees the initial 0 as soon as it subscribes.
        val states = model.stateStream.test()

        model.load(first)
        model.load(second)
        first.onSuccess(5)
        second.onSuccess(7)

        // Trace: load(first) starts, then load(second) cancels it and records previous, so first's
        // 5 is dropped and only second's 7 follows the initial 0.
        assertEquals(listOf("previous"), model.cancelled)
        states.assertValues(0, 7)
    }

    @Test
    fun stateIsTheLastStateEmitted() {
        val model = CounterViewModel()
        // No looper is idled, so the event must change the state synchronously for state to read
        // 1.
        model.send("add")
        assertEquals(1, model.state)
    }
}
