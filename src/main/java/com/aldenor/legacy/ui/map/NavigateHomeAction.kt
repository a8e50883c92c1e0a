/*
 * Resets the fragment's bottom-sheet cache first and only then shows the HOME bottom-sheet
 * destination.
 */
package com.aldenor.legacy.ui.map

import destinations.BottomSheetDestination

class NavigateHomeAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() {
        fragment.bottomSheetCache.clear()
        fragment.bottomSheetCache.show(BottomSheetDestination.HOME)
    }
}
