package app.ui.snackbar

import io.reactivex.s_2

/**
 * Centralized state management container
 */
interface StateStore<ViewEvent, State : Any> {
    /**
     * Current snapshot; non-null because State is bounded by Any.
     */
    val state: State
    val stateStream: s_2<State>

    fun start()
    fun stop()
    fun reset()
    fun release()
}
