package com.aldenor.app.ui.batteryswap

import com.aldenor.app.dto.LoadingState
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel

/**
 * The battery swap activity as its screens reach it. The screens' calls name the activity's
 * answers under their own names: a loading state, a chosen swap, a vehicle, cancelling (the swap
 * ends), going back (the previous step), a re-eject (the re-eject screen, where the pod ejects its battery again), polling, a reload and a pod scanned (the pod ejects its
 * battery: the swap state is read again).
 */
interface BatterySwapHost {
    val onboardingSteps: List<OnboardingViewModel>

    fun showSwapInfo()
    fun onInfoRequested()
    fun onInfoDismissed()
    fun onLoadingStateChanged(loadingState: LoadingState)
    fun onBatteryEjectRequested()
    fun onSwapStarted()
    fun onSwapEnded()
    fun onVehicleSwappable(swappableVehicle: SwappableVehicle)
    fun onBatterySwapSelected(batterySwap: BatterySwap)
    fun navigateBack()

    fun setLoadingState(loadingState: LoadingState) = onLoadingStateChanged(loadingState)
    fun resumePodBatteryReChecking(loadingState: LoadingState) = onLoadingStateChanged(loadingState)
    fun openBatterySwap(batterySwap: BatterySwap) = onBatterySwapSelected(batterySwap)
    fun showNoBatteryToSwap(swappableVehicle: SwappableVehicle) = onVehicleSwappable(swappableVehicle)
    fun cancelSwap() = onSwapEnded()
    fun reEjectRequest() = onBatteryEjectRequested()
    fun startPolling() = onInfoRequested()
    fun reloadBatteryStatus() = onInfoRequested()
    fun openDevice() = onInfoRequested()
    fun podSuccessFullyScanned() = onInfoRequested()
}
