package com.aldenor.app.ui.map.gallaro

import app.rental.RideService
import com.aldenor.app.ui.map.VehicleCardViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.shell.model.RideState
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/** The in-ride vehicle panel of the map: its end and pause buttons open their confirmation sheets through [navigator]. */
class GallaRoVehicleViewModel(private val rideService: RideService) : BaseViewModel() {

    /** Whether the ride is a free swap ride (the map's swap ride view model tells it): its end is the swap ride's. */
    var isInSwapRide = false

    fun onEndRideClicked() = navigator.onNext(AppNavigationEvent.ShowEndRideConfirmation(
        if (isInSwapRide) VehicleCardViewModel.RentalType.FreeSwap else VehicleCardViewModel.RentalType.Standard))

    /** The sheet pauses the ride, or resumes it while it is paused. */
    fun onPauseRideClicked() {
        disposeOnPause(
            rideService.observeRideState().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe({ state ->
                navigator.onNext(AppNavigationEvent.ShowPauseRideConfirmation((state as? RideState.GallaRo.SingleRide)?.isPaused == true))
            }, ErrorConsumer)
        )
    }
}
