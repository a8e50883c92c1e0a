/*
 * Holds the ordered safety steps that the presentation pager displays, and turns a close request
 * into a navigation event that the activity reacts to.
 */
package com.aldenor.mytier.ui.safety

import app.vehicle.state.VehicleState
import safetysteps.SafetyStep
import app.ui.BaseViewModel

class SafetyViewModel : BaseViewModel() {
    fun closeSafety() = sendNavigationEvent(VehicleState.Close)

    companion object {
        val steps = listOf(
            SafetyStep.HELMET,
            SafetyStep.START_RIDE,
            SafetyStep.ACCELERATE,
            SafetyStep.STOP_RIDE_OKAI,
            SafetyStep.PARK
        )
    }
}
