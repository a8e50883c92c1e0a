package com.aldenor.app.ui.batteryswap

import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.dto.SwapState
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The battery swap activity's view model: reads the swap's state from the platform and moves the
 * screens on from it. While the swap is in a step the rider waits for (the ride pausing, a
 * battery ejecting) the loading state is shown and the state is read again every
 * [POLL_SECONDS] seconds; so it is while the batteries are swapped, until the swap is completed.
 * A swap of a free swap ride first asks the rider to park the vehicle well (the state is read again
 * once parked), and its abort may be retried.
 */
class BatterySwapViewModel(private val dataSource: BatterySwapApiDataSource) : BaseViewModel() {

    private val loading = SwapLoadingStateRelay()
    private var freeSwap = false
    private var batterySwap: BatterySwap? = null
    private var parkWellShown = false
    private var polling: Disposable? = null

    fun navigationState(): SwapLoadingStateRelay = loading

    /** A swap started from a free swap ride. */
    fun requestUser(freeSwapId: String?) {
        freeSwap = freeSwapId != null
    }

    /** The swap the activity was opened for: its state is read at once. */
    fun requestContracts(contractId: String?) = requestHistory()

    /** Reads the swap's current state and moves on from it. */
    fun requestHistory() {
        polling?.dispose()
        polling = dataSource.getCurrentSwapState2()
            .subscribe(::setBatterySwap) {
                Timber.e(it)
                if (loading.value != LoadingState.None) poll()
            }
            .also(::disposeOnDestroy)
    }

    fun showSwapInfo() {
        batterySwap?.let { navigator.onNext(AppNavigationEvent.BatterySwapInfoEvent(it)) }
    }

    fun dismissSwapInfo() = loading.set().accept(LoadingState.None)

    fun setLoading(loadingState: LoadingState) {
        loading.set().accept(loadingState)
        if (loadingState != LoadingState.None) poll()
    }

    /**
     * The pod's battery did not come out: the re-eject screen has the pod eject it again (the
     * state is read again once it is left).
     */
    fun ejectBattery() {
        polling?.dispose()
        navigator.onNext(AppNavigationEvent.OpenLostItemEvent)
    }

    /** The rider cancels: the cancel screen asks what to do with the batteries. */
    fun endSwap() {
        polling?.dispose()
        navigator.onNext(AppNavigationEvent.OpenSafetyEvent)
    }

    fun setBatterySwap(batterySwap: BatterySwap) {
        val preScanning = this.batterySwap?.state?.let { it <= SwapState.VEHICLE_BATTERY_EJECTED } ?: true
        this.batterySwap = batterySwap
        val waitingFor = loadingStateOf(batterySwap.state)
        if (waitingFor != null) {
            setLoading(waitingFor)
            return
        }
        loading.set().accept(LoadingState.None)
        when (batterySwap.state) {
            SwapState.STARTED, SwapState.VEHICLE_PAUSED_PRE_SWAP ->
                if (freeSwap && !parkWellShown) {
                    parkWellShown = true
                    navigator.onNext(AppNavigationEvent.OpenScooterEvent)
                } else {
                    navigator.onNext(AppNavigationEvent.BatterySwapDetailEvent(batterySwap))
                }
            SwapState.VEHICLE_BATTERY_EJECTED_CONFIRMATION -> navigator.onNext(AppNavigationEvent.OpenLanguageEvent)
            SwapState.VEHICLE_BATTERY_EJECTED -> navigator.onNext(AppNavigationEvent.OpenRideHistoryEvent)
            SwapState.VEHICLE_PAUSED_ABORTED_SWAP, SwapState.VEHICLE_PAUSED_ABORTED_SWAP_NO_RESUME, SwapState.ABORTED ->
                navigator.onNext(
                    if (freeSwap) AppNavigationEvent.SwapAbortedWithRetry(preScanning, null)
                    else AppNavigationEvent.OpenTermsEvent
                )
            SwapState.FAILED -> navigator.onNext(AppNavigationEvent.EjectionFailure(freeSwap))
            SwapState.COMPLETED -> navigator.onNext(AppNavigationEvent.OpenReceiptEvent)
            in POST_SWAP -> navigator.onNext(AppNavigationEvent.BatterySwapEvent(batterySwap))
            SwapState.UNKNOWN -> Unit
            else -> {
                navigator.onNext(AppNavigationEvent.OpenRefundEvent)
                poll()
            }
        }
    }

    private fun poll() {
        polling?.dispose()
        polling = Observable.timer(POLL_SECONDS, TimeUnit.SECONDS)
            .subscribe { requestHistory() }
            .also(::disposeOnDestroy)
    }

    private fun loadingStateOf(state: SwapState): LoadingState? = when (state) {
        SwapState.PAUSING_RIDE -> LoadingState.PausingRide
        SwapState.VEHICLE_BATTERY_EJECTING -> LoadingState.VehicleBatteryEjecting
        SwapState.POD_BATTERY_EJECTING, SwapState.POD_BATTERY_EJECTING_DELAYED -> LoadingState.PodBatteryEjecting
        else -> null
    }

    companion object {
        const val POLL_SECONDS = 2L

        /** Both batteries are in and the vehicle waits paused: the swap is completed. */
        val POST_SWAP = setOf(
            SwapState.VEHICLE_PAUSED_POST_SWAP, SwapState.VEHICLE_PAUSED_POST_SWAP_NO_RESUME,
            SwapState.VEHICLE_PAUSED_POST_AUDIT, SwapState.VEHICLE_PAUSED_POST_AUDIT_NO_RESUME
        )
    }
}
