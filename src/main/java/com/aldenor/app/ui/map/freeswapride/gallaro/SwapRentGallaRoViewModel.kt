package com.aldenor.app.ui.map.freeswapride.gallaro

import app.rental.RideService
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.ui.map.toRentalFlowError
import com.aldenor.shell.model.GalriRix
import com.aldenor.shell.model.RideState
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The free swap ride on the map: whether the rider's ride is a swap ride (the platform holds a
 * current swap rental), and ending it. An end the platform refuses with a relocation fee asks for
 * the fee; other failures go to the rental error dialog.
 */
class SwapRentGallaRoViewModel(
    private val batterySwapDataSource: BatterySwapApiDataSource,
    private val rideService: RideService
) : BaseViewModel() {

    private val rentalErrors = PublishRelay.create<RentalFlowError>()
    private val galriRix = PublishRelay.create<GalriRix>()

    val output = Output()

    inner class Output {
        // From the ride state itself: observeRideActive tells only its first subscriber (the ride header's) of a start.
        val isInSwapRide: Observable<Boolean> = rideService.observeRideState()
            .map { it is RideState.GallaRo }
            .distinctUntilChanged()
            .switchMapSingle { active ->
                if (!active) Single.just(false)
                else batterySwapDataSource.getCurrentSwapRental2().map { true }.onErrorReturnItem(false)
            }

        val rentalErrors: Observable<RentalFlowError> = this@SwapRentGallaRoViewModel.rentalErrors

        /** The relocation fee the rider must accept before the ride can end. */
        val galriRix: Observable<GalriRix> = this@SwapRentGallaRoViewModel.galriRix
    }

    fun endRide() {
        disposeOnDestroy(
            // Once ended, the ride service reads the platform's ride again: the map leaves the ride.
            batterySwapDataSource.endRide2().andThen(rideService.stopRide()).subscribe({}, { error ->
                val amount = (error as? ApiError)?.relocationAmount?.toDoubleOrNull()
                val currency = (error as? ApiError)?.relocationCurrency
                if (amount != null && currency != null) galriRix.accept(GalriRix(amount, currency))
                else rentalErrors.accept(error.toRentalFlowError())
            })
        )
    }
}
