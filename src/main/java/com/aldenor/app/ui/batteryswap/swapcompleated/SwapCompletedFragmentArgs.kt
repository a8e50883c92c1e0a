/*
 * Moves the completed screen's swap state and optional swap id in and out of a Bundle under the
 * keys "swapState" and "swapId". toBundle and fromBundle must use the same keys.
 */
package com.aldenor.app.ui.batteryswap.swapcompleated

import android.os.Bundle
import com.aldenor.app.dto.SwapState

/** The arguments of battery_swap_flow_graph's swapCompletedFragment (what the Navigation safe-args plugin writes). */
data class SwapCompletedFragmentArgs(val swapState: SwapState, val swapId: String? = null) {

    fun toBundle(): Bundle = Bundle().apply {
        putString("swapId", swapId)
        putSerializable("swapState", swapState)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwapCompletedFragmentArgs {
            bundle.classLoader = SwapCompletedFragmentArgs::class.java.classLoader
            // A missing swap state throws, because it has no default. A missing swapId just gives
            // null.
            val swapState = bundle.getSerializable("swapState") as SwapState?
                ?: throw IllegalArgumentException("Required argument \"swapState\" is missing and does not have an android:defaultValue")
            return SwapCompletedFragmentArgs(swapState, bundle.getString("swapId"))
        }
    }
}
