package com.aldenor.app.ui.map.freeswapride.intro

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.batteryswap.hosts.HostItemViewModel

/** The swap ride how-to's arguments (what the safe-args plugin writes): the vehicle and the swap spot. */
data class FreeSwapRideArgs(val vehicle: Vehicle, val host: HostItemViewModel) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("vehicle", vehicle)
        putSerializable("host", host)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeSwapRideArgs(
            bundle.getSerializable("vehicle") as Vehicle,
            bundle.getSerializable("host") as HostItemViewModel
        )
    }
}
