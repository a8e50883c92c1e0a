package com.aldenor.app.ui.batteryswap.loading

import androidx.databinding.ObservableField
import com.aldenor.ui.base.BaseViewModel

/**
 * The swap's loading screen: a progress with the text of the step the swap waits on, empty until
 * [loadHost] hands it in.
 */
class SwapLoadingViewModel : BaseViewModel() {

    val message = ObservableField<String>("")

    fun loadHost(host: String) = message.set(host)
}
