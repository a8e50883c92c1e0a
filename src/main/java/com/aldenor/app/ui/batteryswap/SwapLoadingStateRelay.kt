package com.aldenor.app.ui.batteryswap

import com.aldenor.app.dto.LoadingState
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/** The swap's loading state as the activity passes it on: read with [observe], written with [set]. */
class SwapLoadingStateRelay {
    private val relay = BehaviorRelay.createDefault<LoadingState>(LoadingState.None)

    val value: LoadingState get() = relay.value!!

    fun observe(): Observable<LoadingState> = relay

    fun set(): Consumer<LoadingState> = relay
}
