/*
 * Each method sends one VehicleState navigation event through the base view model. The second and
 * third methods first record membership tracking events, so tracking always happens before
 * navigation.
 */
package app.navigation9

import app.tracking.MembershipTracker
import app.ui.BaseViewModel
import app.vehicle.state.VehicleState

class CounterStore: BaseViewModel() {

    fun navigateToFirst() {
        sendNavigationEvent(VehicleState.First)
    }

    fun navigateToSecond() {
        MembershipTracker.trackLaunchNoMembership()
        MembershipTracker.trackUpsellingNoScooter()
        sendNavigationEvent(VehicleState.Second)
    }

    fun navigateToThird() {
        MembershipTracker.trackLaunchProceed()
        sendNavigationEvent(VehicleState.Third)
    }
}
