package com.aldenor.app.ui.batteryswap.swapsteps.ejectbatteryconfirmation

import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import timber.log.Timber

/**
 * The rider confirms the vehicle's battery is out: the swap goes on to the pod; if it is not out,
 * the swap's state is read again.
 */
class EjectBatteryConfirmationViewModel(private val dataSource: BatterySwapApiDataSource) : BaseViewModel() {

    fun onConfirmClicked() {
        disposeOnDestroy(
            dataSource.proceedSwap()
                .subscribe({ navigator.onNext(AppNavigationEvent.OpenAccessibilityEvent) }) { Timber.e(it) }
        )
    }

    fun onNotEjectedClicked() = navigator.onNext(AppNavigationEvent.ReloadEvent)
}
