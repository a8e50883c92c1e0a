package com.aldenor.app.ui.batteryswap.podscan.reejection

import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import timber.log.Timber

/**
 * The pod's battery did not come out: "eject again" asks the platform for the re-ejection audit
 * (the pod ejects the battery again), after which the swap's state is checked again; close goes
 * back to checking it without asking.
 */
class PodBatteryReEjectViewModel internal constructor(
    private val dataSource: BatterySwapApiDataSource
) : BaseViewModel() {

    class Output {
        val resumePodBatteryReCheckingSignal: PublishRelay<Unit> = PublishRelay.create()
    }

    val output = Output()

    fun onEjectAgainClicked() {
        dataSource.auditReEjection()
            .subscribe({ output.resumePodBatteryReCheckingSignal.accept(Unit) }) {
                Timber.e(it)
                output.resumePodBatteryReCheckingSignal.accept(Unit)
            }
            .also(::disposeOnDestroy)
    }

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
