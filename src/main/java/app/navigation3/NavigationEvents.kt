/*
 * Turns back and stop requests into vehicle navigation events. A stop request is reported to the
 * upselling tracker before its event is sent.
 */
package app.navigation3

import tracking.UpsellingTracker
import app.ui.BaseViewModel
import app.vehicle.state.VehicleState

internal class NavigationEvents : BaseViewModel() {
    fun onBackPressed() {
        sendNavigationEvent(VehicleState.Back)
    }

    fun onStopRequested() {
        UpsellingTracker.trackUpsellingLinkProceeded()
        sendNavigationEvent(VehicleState.Stop)
    }
}
