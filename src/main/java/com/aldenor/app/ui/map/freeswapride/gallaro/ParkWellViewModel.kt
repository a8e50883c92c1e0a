package com.aldenor.app.ui.map.freeswapride.gallaro

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/**
 * The park well reminder of the swap: once the rider has parked the vehicle well the swap goes on
 * (the host reads the swap's state again); close ends the swap screens.
 */
class ParkWellViewModel : BaseViewModel() {

    fun onParkedClicked() = navigator.onNext(AppNavigationEvent.OpenDeviceEvent)

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
