/*
 * Reads the eject-failure screen's arguments from a Bundle: the parcelable swap under
 * "batterySwap", null when absent, and the "freeSwap" flag, false when absent.
 */
package com.aldenor.app.ui.batteryswap.swapsteps.failtoeject

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.model.BatterySwap

/** The arguments of ejectBatteryFailsFragment in battery_swap_flow_graph (what the safe-args plugin writes). */
data class EjectBatteryFailsFragmentArgs(val batterySwap: BatterySwap? = null, val freeSwap: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EjectBatteryFailsFragmentArgs {
            // The class loader is set before getParcelable so the Bundle can find the swap's class
            // when unparcelling.
            bundle.classLoader = EjectBatteryFailsFragmentArgs::class.java.classLoader
            return EjectBatteryFailsFragmentArgs(bundle.getParcelable("batterySwap"), bundle.getBoolean("freeSwap", false))
        }
    }
}
