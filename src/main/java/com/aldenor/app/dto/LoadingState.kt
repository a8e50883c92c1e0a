/*
 * Each loading step of a battery swap maps to a string resource shown to the user. The states are
 * singletons, so callers can compare them by identity or in when-branches.
 */
package com.aldenor.app.dto

import androidx.annotation.StringRes
import com.aldenor.app.R

sealed class LoadingState(@StringRes val message: Int) {
    object WaitingForBatteriesToBeReturned :
        LoadingState(R.string.swap_loading_return_battery)

    object PodBatteryReChecking :
        LoadingState(R.string.swap_loading_pod_battery_rechecking)

    /**
     * Vehicle ejecting, pod ejecting and pre-swap share one message, so the text alone cannot tell
     * them apart.
     */
    object VehicleBatteryEjecting :
        LoadingState(R.string.swap_loading_ejecting_battery)

    object PodBatteryEjecting :
        LoadingState(R.string.swap_loading_ejecting_battery)

    object VehiclePreSwap :
        LoadingState(R.string.swap_loading_ejecting_battery)

    object PausingRide :
        LoadingState(R.string.swap_loading_pause_ride)

    object PrepareSwap :
        LoadingState(R.string.swap_loading_prepare_swap)


    // -1: no message resource
    object None : LoadingState(-1)
}
