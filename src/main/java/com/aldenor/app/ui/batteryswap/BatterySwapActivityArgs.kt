package com.aldenor.app.ui.batteryswap

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of batterySwapActivity in battery_swap_flow_graph (what the Navigation safe-args
 * plugin writes): the free swap and the contract the swap runs under.
 */
data class BatterySwapActivityArgs(val freeSwapId: String? = null, val contractId: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("freeSwapId", freeSwapId)
        putString("contractId", contractId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BatterySwapActivityArgs {
            bundle.classLoader = BatterySwapActivityArgs::class.java.classLoader
            return BatterySwapActivityArgs(bundle.getString("freeSwapId"), bundle.getString("contractId"))
        }
    }
}
