package app.ui.snackbar

import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * A view that renders the states of its view model
 */
interface MviView<vE : Any, S : Any> {

    /**
     * The layout resource, to be inflated
     */
    @get:LayoutRes
    val layoutRes: Int

    /**
     * The view model that drives this view
     */
    val viewModel: StateStore<vE, S>

    /**
     * Renders the given state
     */
    fun render(state: S)

    /**
     * Default implementations shared by the views
     */
    object ViewDefaults {
        fun <ViewEvent : Any, State : Any> attachDefaults(view: MviView<ViewEvent, State>, bundle: Bundle?) {
            // no-op
        }
    }

    object Requirements {
        /**
         * Throws IllegalArgumentException for zero and returns any other value, such as a layout
         * id, unchanged.
         */
        fun requireNonZero(v: Int): Int {
            require(v != 0)
            return v
        }
    }
}
