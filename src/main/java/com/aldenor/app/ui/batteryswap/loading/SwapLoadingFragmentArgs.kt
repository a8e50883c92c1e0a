package com.aldenor.app.ui.batteryswap.loading

import android.os.Bundle

/**
 * The arguments of battery_swap_flow_graph's swapLoadingFragment (what the Navigation safe-args
 * plugin writes): the string resource of the loading state's message, -1 when none is set.
 */
data class SwapLoadingFragmentArgs(val message: Int = -1) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwapLoadingFragmentArgs =
            SwapLoadingFragmentArgs(bundle.getInt("message", -1))
    }
}
