/*
 * Wraps a MapFragment so its how-to result handler can be passed wherever a (HowToResult) -> Unit
 * function is expected.
 */
package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.howto.HowToViewModel

/**
 * Forwards How To results to [MapFragment.onHowToFinished].
 */
internal class HowToFinishedAdapter(private val fragment: MapFragment) : (HowToViewModel.HowToResult) -> Unit {

    /**
     * Invoking the function and calling onHowToFinished directly reach the same fragment method.
     */
    override fun invoke(result: HowToViewModel.HowToResult) {
        onHowToFinished(result)
    }

    fun onHowToFinished(result: HowToViewModel.HowToResult) {
        fragment.onHowToFinished(result)
    }
}
