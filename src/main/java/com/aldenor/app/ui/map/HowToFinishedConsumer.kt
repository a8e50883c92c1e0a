package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.howto.HowToViewModel
import io.reactivex.functions.Consumer

/**
 * Consumer that forwards values to the input of the How To view model.
 */
internal class HowToFinishedConsumer(private val model: HowToViewModel) : Consumer<Boolean> {
    /**
     * Passes the value straight into the view model's start-rental result input without filtering.
     */
    override fun accept(t: Boolean) {
        model.input.startRentalSuccess.accept(t)
    }
}
