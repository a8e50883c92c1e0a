package com.aldenor.app.ui.map.freeswapride.gallaro

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.dto.SwappableVehicle

/**
 * The arguments of battery_swap_flow_graph's swappableVehicleFragment (what the Navigation safe-args
 * plugin reads from its bundle): the vehicle, and whether the screen was opened over the whole flow
 * (`showInfo`: closing it closes the activity).
 */
class SwapRentalArgs(
    private val swappableVehicle: SwappableVehicle? = null,
    private val showInfo: Boolean = false
) : NavArgs {

    fun data(): SwappableVehicle? = swappableVehicle

    fun asMap(): Boolean = showInfo

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("swappableVehicle", swappableVehicle)
        putBoolean("showInfo", showInfo)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwapRentalArgs {
            bundle.classLoader = SwapRentalArgs::class.java.classLoader
            return SwapRentalArgs(
                bundle.getSerializable("swappableVehicle") as SwappableVehicle?,
                bundle.getBoolean("showInfo", false)
            )
        }
    }
}
