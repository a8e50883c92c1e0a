package com.aldenor.app.ui.map.gallaro

import androidx.databinding.ObservableBoolean
import app.rental.RideService
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import parkingzone.LocationState
import parkingzone.LocationStateSource
import zone.ZoneWarningType

/**
 * The in-ride header: its help button, and the zone the rider rides in. Entering a zone outside
 * the business area or a reduced speed zone warns once; leaving it takes the warning away. The
 * zone info shows while the rider is in a zone with rules.
 */
class GallaRoHeaderViewModel(
    private val locationStateSource: LocationStateSource,
    private val rideService: RideService
) : BaseViewModel() {

    /** Bound by the layout. */
    val zoneInfoShown = ObservableBoolean(false)

    private var warning: ZoneWarningType? = null

    private val helpClicks = PublishRelay.create<Unit>()
    private val zoneInfoVisible = PublishRelay.create<Boolean>()
    private val zoneWarning = PublishRelay.create<ZoneWarningType>()
    private val hideZoneWarning = PublishRelay.create<Unit>()

    val output = Output()

    inner class Output {
        val helpClicks: Observable<Unit> = this@GallaRoHeaderViewModel.helpClicks
        val zoneInfoVisible: Observable<Boolean> = this@GallaRoHeaderViewModel.zoneInfoVisible
        val zoneWarning: Observable<ZoneWarningType> = this@GallaRoHeaderViewModel.zoneWarning
        val hideZoneWarning: Observable<Unit> = this@GallaRoHeaderViewModel.hideZoneWarning
    }

    override fun onViewResumed() {
        super.onViewResumed()
        disposeOnPause(
            Observables.combineLatest(locationStateSource.states(), rideService.observeRideActive())
                .subscribe({ (state, inRide) -> onZone(state, inRide) }, ErrorConsumer)
        )
    }

    /** The header's help button, and support for a vehicle the ride cannot end on. */
    fun showSupport() = helpClicks.accept(Unit)

    private fun onZone(state: LocationState, inRide: Boolean) {
        val newWarning = when {
            !inRide -> null
            state.isOutsideBusinessZone -> ZoneWarningType.OUT_OF_BUSINESS
            state.isReducedSpeedZone || state.isReducedSpeedNoParkingZone -> ZoneWarningType.SLOW
            else -> null
        }
        if (newWarning != warning) {
            if (newWarning != null) zoneWarning.accept(newWarning) else hideZoneWarning.accept(Unit)
            warning = newWarning
        }
        val hasZoneInfo = inRide && (state.isOutsideBusinessZone || state.isNoGoZone || state.isReducedSpeedZone ||
            state.isReducedSpeedNoParkingZone || state.isNoParkingZone || state.isMandatoryParkingZone)
        zoneInfoShown.set(hasZoneInfo)
        zoneInfoVisible.accept(hasZoneInfo)
    }
}
