package com.aldenor.app.ui.map.gallaro

import app.rental.RideService
import com.aldenor.shell.model.RideState
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable

/** Whether the rider is in a ride, as the ride service tells it; the map's buttons and sheets follow it. */
class GallaRoGlobalStateViewModel(private val rideService: RideService) : BaseViewModel() {

    val output = Output()

    inner class Output {
        val isGallaRo: Observable<Boolean> = rideService.observeRideState().map { it is RideState.GallaRo }

        /** A ride (single or group) has ended. */
        val rideEnded: Observable<RideService.RideSessionState.RideEndedState> =
            rideService.observeDalriTec().ofType(RideService.RideSessionState.RideEndedState::class.java)

        /** The ride that ended was charged back. */
        val rideRefunded: Observable<RideService.RideSessionState.RideEndedState.RideEndedRefunded> =
            rideService.observeDalriTec()
                .ofType(RideService.RideSessionState.RideEndedState.RideEndedRefunded::class.java)
                .filter { it.isRefunded }
    }

    fun isUserGallaRo(): Boolean = rideService.isGallaRo()
}
