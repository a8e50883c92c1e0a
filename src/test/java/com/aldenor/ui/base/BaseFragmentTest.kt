/*
 * Hosts a minimal BaseFragment subclass in a plain AppCompatActivity to check how BaseFragment
 * follows the lifecycle. The view model's onViewCreated runs once when the view is made.
 * Disposables added in onResume are released on pause, so an event sent while paused is lost and
 * the next resume leaves exactly one subscription. A back press through the activity's dispatcher
 * reaches the fragment's backAction.
 */
package com.aldenor.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.ui.navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * A marker event with no data, compared by identity in the assertions.
     */
    object Close : NavigationEvent

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is looked up by name and set before super.onCreate, since AppCompat views
            // need an AppCompat theme.
            setTheme(resources.getIdentifier("Theme.AppCompat", "style", packageName))
            super.onCreate(savedInstanceState)
            // The container gets CONTAINER as its id, the id the fragment transaction adds into.
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    class ScreenViewModel : BaseViewModel() {
        /**
         * Counts onViewCreated calls made by the base fragment.
         */
        var created = 0
        override fun onViewCreated() {
            super.onViewCreated()
            created++
        }
    }

    class Screen : BaseFragment() {
        /**
         * Built with the fragment itself, not taken from a container.
         */
        override val viewModel = ScreenViewModel()
        val handled = mutableListOf<NavigationEvent>()
        var backPresses = 0
        /**
         * Counts each back press routed to this screen.
         */
        override val backAction: (() -> Unit)? = { backPresses++ }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onResume() {
            super.onResume()
            // Subscribed on every resume: the base releases it when the screen pauses.
            addDisposable(viewModel.navigator.subscribe { handled += it })
        }
    }

    @Test
    fun navigationEventsReachTheScreenOnlyWhileItIsResumedAndBackGoesToItsAction() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val screen = Screen()
        controller.get().supportFragmentManager.beginTransaction().add(CONTAINER, screen).commitNow()
        // Adding the fragment with commitNow makes its view, which triggers onViewCreated exactly
        // once.
        assertEquals(1, screen.viewModel.created)

        // The event arrives synchronously, so handled is already updated on the next line.
        screen.viewModel.navigator.onNext(Close)
        assertEquals(listOf<NavigationEvent>(Close), screen.handled)

        controller.pause()
        screen.viewModel.navigator.onNext(Close)
        controller.resume()
        // The event sent while paused was dropped, and resuming does not replay it.
        assertEquals(1, screen.handled.size)

        // One subscription again after the second resume, not two.
        screen.viewModel.navigator.onNext(Close)
        // A single subscription after the second resume, so one new event counts once.
        assertEquals(2, screen.handled.size)

        // Back goes through the activity's onBackPressedDispatcher to the fragment's backAction.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, screen.backPresses)
    }

    private companion object {
        /**
         * A fixed view id shared by HostActivity's container and the add transaction.
         */
        const val CONTAINER = 0x7f0a7701
    }
}
