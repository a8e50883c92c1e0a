/*
 * Declares a store exposing the current state, an Rx stream of states, and four lifecycle calls.
 */
package app.ui.snackbar

import io.reactivex.Observable

/**
 * Centralized state management container
 */
interface StateStore<ViewEvent, State : Any> {
    val state: State
    val stateStream: Observable<State>

    fun start()
    fun stop()
    fun reset()
    fun release()
}
