package com.aldenor.app.ui.batteryswap.onboarding

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.ui.batteryswap.SwapLoadingStateRelay
import com.aldenor.ui.base.BaseViewModel

/**
 * The swap activity's info bubble: it shows the message of the step the swap waits on (the
 * loading state the activity passes in) until the rider swipes it away; while it is dragged it
 * stays up even when the state changes.
 */
class OnboardingViewModel : BaseViewModel() {

    private val loadingState = SwapLoadingStateRelay()

    val swapInfoVisible = ObservableBoolean(false)
    val swapInfoMessage = ObservableField<Int>()
    private var dragging = false

    init {
        disposeOnDestroy(loadingState.observe().subscribe(::show))
    }

    fun loadingState(): SwapLoadingStateRelay = loadingState

    private fun show(state: LoadingState) {
        if (state == LoadingState.None) {
            if (!dragging) swapInfoVisible.set(false)
            return
        }
        swapInfoMessage.set(state.message)
        swapInfoVisible.set(true)
    }

    fun dismissSwapInfo() {
        dragging = false
        swapInfoVisible.set(false)
    }

    fun onDragStarted() {
        dragging = true
    }

    fun onDragSettled() {
        dragging = false
        show(loadingState.value)
    }
}
