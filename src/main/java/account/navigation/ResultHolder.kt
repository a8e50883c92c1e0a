package account.navigation

import app.result.EventSubject
import io.reactivex.s_2
import lifecycle.ScreenLifecycle

/**
 * Start and stop hooks do nothing, so the subject keeps emitting whether or not the screen is
 * started.
 */
internal class ResultHolder : ScreenLifecycle {

    val resultSubject: EventSubject<NavigationEvent> = EventSubject()

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Exposes the subject itself typed as the stream, not a copy.
     */
    fun observeResults(): s_2<NavigationEvent> {
        return resultSubject
    }
}
