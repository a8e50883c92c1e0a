package com.aldenor.app.ui.batteryswap.swapsteps.ejectbattery

import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import timber.log.Timber

/**
 * The swap's eject step: eject asks the screen to check the permissions, and once they are held the
 * swap goes on at the platform and the activity follows its state.
 */
class EjectBatterySwapViewModel(private val dataSource: BatterySwapApiDataSource) : BaseViewModel() {

    class Output {
        val checkPermission: PublishRelay<Unit> = PublishRelay.create()
        val startPolling: PublishRelay<Unit> = PublishRelay.create()
    }

    val output = Output()

    var batterySwap: BatterySwap? = null
        private set

    fun setup(batterySwap: BatterySwap?) {
        this.batterySwap = batterySwap
    }

    fun onEjectClicked() = output.checkPermission.accept(Unit)

    fun onHowItWorksClicked() = navigator.onNext(AppNavigationEvent.OpenPrivacyCenterEvent)

    fun onPermissionGranted() {
        disposeOnDestroy(
            dataSource.proceedSwap()
                .subscribe({ output.startPolling.accept(Unit) }) { Timber.e(it) }
        )
    }
}
