package com.aldenor.app.ui.batteryswap.aborted.freeswap

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/**
 * The free swap was aborted and may be tried again: retry clears the host's loading state, close
 * ends the swap screens.
 */
class FreeSwapAbortedViewModel : BaseViewModel() {

    fun onRetryClicked() = navigator.onNext(AppNavigationEvent.OpenRefundEvent)

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.ReloadEvent)
}
