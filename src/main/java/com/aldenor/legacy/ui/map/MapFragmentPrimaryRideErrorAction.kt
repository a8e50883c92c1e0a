/*
 * Action that passes the captured start-ride error's startActionDescription to the ride view
 * model's onPrimaryErrorAction. The wrapper is fixed at construction, and the description is read
 * on each call.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartRideErrorWrapper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MapFragmentPrimaryRideErrorAction(
    private val fragment: MapFragment,
    private val startRideError: StartRideErrorWrapper<ElvoZoError>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.getRideViewModel().onPrimaryErrorAction(
            action = startRideError.startActionDescription,
        )
    }
}
