/*
 * Opens the improved-safety how-to mode through the presenter, passing null and false as the other
 * two arguments.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.howto.contract.model.HowToModeType

class OpenSafetyModeAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() = fragment.presenter.openHowToMode(HowToModeType.IMPROVED_SAFETY, null, false)
}
