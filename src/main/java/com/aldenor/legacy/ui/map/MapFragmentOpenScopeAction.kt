/*
 * Action that asks the fragment's map controller to open the scope named MapFragmentScope. The
 * first argument is the value the captured end-ride error returns from
 * getFromMandatoryEndRidePicture at call time.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MapFragmentOpenScopeAction(
    private val fragment: MapFragment,
    private val endRideError: QuaraVanViewModel.EndRideError,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Both flag parameters keep their default values.
        fragment.getMapController().openScope(
            endRideError.getFromMandatoryEndRidePicture(),
            scope = "MapFragmentScope",
        )
    }
}
