/*
 * Reads the eject step's optional battery swap ("batterySwap") and its showInfo flag from a
 * Bundle. A missing key gives null or false.
 */
package com.aldenor.app.ui.batteryswap.swapsteps.ejectbattery

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.model.BatterySwap

/** The arguments of ejectBatterySwapFragment in battery_swap_flow_graph (what the safe-args plugin writes). */
data class EjectBatterySwapFragmentArgs(val batterySwap: BatterySwap? = null, val showInfo: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EjectBatterySwapFragmentArgs {
            // The class loader is set before getParcelable so that BatterySwap can be
            // unmarshalled.
            bundle.classLoader = EjectBatterySwapFragmentArgs::class.java.classLoader
            return EjectBatterySwapFragmentArgs(bundle.getParcelable("batterySwap"), bundle.getBoolean("showInfo", false))
        }
    }
}
