/*
 * Adds a BaseComposeFragment subclass to a bare FragmentActivity and checks which StateStore calls
 * its view lifecycle makes and that each state the store emits reaches the composable content.
 * CounterStore records call names and keeps its state in a BehaviorSubject. CounterFragment's
 * content records each state instead of drawing anything. The main looper is idled after each step
 * so the Compose and fragment work queued there runs before the asserts.
 */
package app.ui.snackbar

import android.os.Looper
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseComposeFragmentTest {

    class CounterStore : StateStore<Unit, Int> {
        val calls = mutableListOf<String>()
        /**
         * Starts at 1, and a BehaviorSubject replays its latest value to each new subscriber, so
         * the first drawn state is 1.
         */
        val states: BehaviorSubject<Int> = BehaviorSubject.createDefault(1)
        override val state: Int get() = states.value!!
        override val stateStream = states
        override fun start() { calls += "start" }
        override fun stop() { calls += "stop" }
        override fun reset() { calls += "reset" }
        override fun release() { calls += "release" }
    }

    class CounterFragment : BaseComposeFragment<Unit, Int>() {
        val store = CounterStore()
        val shown = mutableListOf<Int>()
        override val viewModel: StateStore<Unit, Int> get() = store
        override val content: @Composable (Int) -> Unit = { shown += it }
    }

    @Test
    fun theStoreFollowsTheViewAndEachNewStateIsDrawn() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        val fragment = CounterFragment()
        activity.supportFragmentManager.beginTransaction().add(CONTAINER, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the view is up, the expected calls are start and then release, in that order.
        assertEquals(listOf("start", "release"), fragment.store.calls)
        assertEquals(1, fragment.shown.last())

        fragment.store.states.onNext(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, fragment.shown.last())

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The removed view's Compose work is queued on the JVM-wide AndroidUiDispatcher.Main; run it before the
        // test ends, as Robolectric's reset drops queued messages and would leave that dispatcher stuck for later tests.
        shadowOf(Looper.getMainLooper()).idle()
        // Removing the fragment must add stop and then reset after the earlier two calls.
        assertEquals(listOf("start", "release", "stop", "reset"), fragment.store.calls)
    }

    private companion object {
        /**
         * A fixed view id shared by the container view and the add transaction.
         */
        const val CONTAINER = 0x7f0a7702
    }
}
