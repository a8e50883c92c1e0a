package com.aldenor.app.ui.map.freeswapride.gallaro

import androidx.databinding.ObservableField
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.functions.Consumer

/**
 * The swap rental's "no battery to swap" error: shows the vehicle it was opened for; OK leaves the
 * screen.
 */
class SwapRentalViewModel : BaseViewModel() {

    /** The id of the vehicle that has no battery to swap (empty when none was passed). */
    val vehicleId = ObservableField<String>("")

    inner class Input {
        fun viewCreated(): Consumer<SwappableVehicle?> = Consumer { vehicleId.set(it?.id.orEmpty()) }
    }

    private val input = Input()

    fun input(): Input = input

    fun onOkClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
