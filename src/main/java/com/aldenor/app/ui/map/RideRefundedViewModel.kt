package com.aldenor.app.ui.map

import androidx.databinding.ObservableBoolean
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * The map's notice that the ride just ended was refunded: shown on [Input.rideRefunded], gone
 * when the rider dismisses it. (`ride.refunded.ui.RideRefundedViewModel` is the sheet's version.)
 */
class RideRefundedViewModel : BaseViewModel() {

    /** Bound by the layout. */
    val visible = ObservableBoolean(false)

    private val dismissed = PublishRelay.create<Unit>()

    val input = Input()

    val output = Output()

    inner class Input {
        val rideRefunded: Consumer<Unit> = Consumer { visible.set(true) }
    }

    inner class Output {
        val dismissed: Observable<Unit> = this@RideRefundedViewModel.dismissed
    }

    fun onDismissClicked() {
        visible.set(false)
        dismissed.accept(Unit)
    }
}
