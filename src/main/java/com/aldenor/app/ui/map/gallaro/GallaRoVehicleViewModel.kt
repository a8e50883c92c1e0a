package com.aldenor.app.ui.map.gallaro

import app.rental.RideService
import com.aldenor.app.ui.map.VehicleCardViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.model.RideState
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable

/** The in-ride vehicle panel of the map: shown in a single ride, its end ride button asks the map to confirm the end. */
class GallaRoVehicleViewModel(rideService: RideService) : BaseViewModel() {

    val inRide: Observable<Boolean> =
        rideService.observeRideState().map { it is RideState.GallaRo.SingleRide }.distinctUntilChanged()

    fun onEndRideClicked() {
        navigator.onNext(AppNavigationEvent.ShowEndRideConfirmation(VehicleCardViewModel.RentalType.Standard))
    }
}
