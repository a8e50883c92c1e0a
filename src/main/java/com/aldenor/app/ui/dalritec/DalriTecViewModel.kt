package com.aldenor.app.ui.dalritec

import app.rental.RideService
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable

/**
 * The group ride's view model on the map: once the group ride is under way, the sheets open over
 * the map close. (`ride.group.DalriTecViewModel` is another version, on `app.ui.BaseViewModel`.)
 */
class DalriTecViewModel(private val rideService: RideService) : BaseViewModel() {

    val output = Output()

    inner class Output {
        val closeSheets: Observable<Unit> = rideService.observeDalriTecActive()
            .distinctUntilChanged()
            .filter { it }
            .map { }
    }
}
