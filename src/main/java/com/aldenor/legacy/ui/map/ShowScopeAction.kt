/*
 * Enters the map scope with bottom-sheet loading shown, not as a recenter action, under a fixed
 * trigger name.
 */
package com.aldenor.legacy.ui.map

class ShowScopeAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() = fragment.mapController.enterScope(
        fromRecenterAction = false,
        showBottomSheetLoading = true,
        scopeTrigger = "MapFragmentScope"
    )
}
