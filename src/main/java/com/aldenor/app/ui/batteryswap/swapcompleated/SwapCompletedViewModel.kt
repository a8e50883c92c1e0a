package com.aldenor.app.ui.batteryswap.swapcompleated

import com.aldenor.app.R
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.dto.SwapState
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import timber.log.Timber

/**
 * Both batteries are in and the vehicle waits paused: the screen tells whether the ride goes on
 * (a `*_NO_RESUME` state ends it); done moves the swap on (`POST proceed`) and ends the swap screens.
 */
class SwapCompletedViewModel internal constructor(
    private val dataSource: BatterySwapApiDataSource
) : BaseViewModel() {

    private var swapId: String? = null

    var message: Int = R.string.swap_completed_resume_ride
        private set

    fun setSwapId(swapId: String?) {
        this.swapId = swapId
    }

    fun setSwapState(swapState: SwapState?) {
        message = if (swapState in NO_RESUME) R.string.swap_completed_end_ride else R.string.swap_completed_resume_ride
    }

    fun onDoneClicked() {
        dataSource.proceedSwap()
            .subscribe({ navigator.onNext(AppNavigationEvent.OpenNotificationsEvent) }) { Timber.e(it, "swap %s", swapId) }
            .also(::disposeOnDestroy)
    }

    companion object {
        val NO_RESUME = setOf(SwapState.VEHICLE_PAUSED_POST_SWAP_NO_RESUME, SwapState.VEHICLE_PAUSED_POST_AUDIT_NO_RESUME)
    }
}
