package com.aldenor.app.ui.map.freeswapride.intro

import androidx.databinding.ObservableField
import app.resources2.ResourceProvider
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.model.Host
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.batteryswap.hosts.HostItemViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import location2.LocationDataSource

/**
 * The free swap ride intro: the swap spot (by id), the incentives and the vehicle come in from the
 * screen's arguments; "how it works" opens the swap onboarding's how-to, start opens the swap
 * ride's how-to with the vehicle and the spot, close ends the onboarding.
 */
class FreeSwapRideIntroViewModel(
    private val batterySwapApiDataSource: BatterySwapApiDataSource,
    private val locationDataSource: LocationDataSource,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    interface Inputs {
        val host: Relay<String>
        val incentivesAndVehicle: Relay<Pair<List<BatterySwapIncentive>, Vehicle>>
    }

    val inputs: Inputs = object : Inputs {
        override val host: BehaviorRelay<String> = BehaviorRelay.create()
        override val incentivesAndVehicle: BehaviorRelay<Pair<List<BatterySwapIncentive>, Vehicle>> =
            BehaviorRelay.create()
    }

    /** The first incentive offered for the swap, shown on the intro. */
    val incentive = ObservableField<BatterySwapIncentive>()

    override fun onViewCreated() {
        inputs.incentivesAndVehicle.subscribe { (incentives, _) ->
            incentive.set(incentives.firstOrNull())
        }.disposeOnDestroy()
    }

    fun onHowItWorksClicked() = navigator.onNext(AppNavigationEvent.OpenPrivacyCenterEvent)

    fun onStartClicked() {
        val hostId = (inputs.host as BehaviorRelay).value ?: return
        val vehicle = (inputs.incentivesAndVehicle as BehaviorRelay).value?.second ?: return
        locationDataSource.getCurrentLocation()
            .flatMap { batterySwapApiDataSource.getHost2(hostId, it.latitude, it.longitude) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ host ->
                navigator.onNext(AppNavigationEvent.HowToFreeSwapRide(vehicle, host.toItem()))
                // Without the rider's location or the spot the intro stays; start can be tapped again.
            }, { })
            .disposeOnDestroy()
    }

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)

    private fun Host.toItem() = HostItemViewModel(
        id, name, lat, lng, address, imageUrl.orEmpty(), distance.toString(),
        getNextHostTimeEvent(resourceProvider), numOfAvailableBatteries.toString(),
        getDisplayText(resourceProvider), isAvailable, estimatedTimeToReachHost, navigator
    )
}
