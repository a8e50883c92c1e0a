/*
 * Builds the navigation action from the free swap ride intro to the swap ride's how-to. The
 * companion's factory wraps the vehicle and the host in a private direction. That direction writes
 * its bundle through FreeSwapRideArgs, so the keys match what FreeSwapRideArgs.fromBundle reads
 * back.
 */
package com.aldenor.app.ui.map.freeswapride.intro

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.batteryswap.hosts.HostItemViewModel

/** The intro's actions (what the safe-args plugin writes from free_swap_ride_onboarding_flow_graph). */
class FreeSwapRideIntroFragmentDirections private constructor() {

    private data class ActionFreeSwapRideIntroFragmentToFreeSwapRide(
        val vehicle: Vehicle,
        val host: HostItemViewModel
    ) : NavDirections {
        override val actionId: Int = R.id.action_freeSwapRideIntroFragment_to_freeSwapRide
        /**
         * The bundle is built anew on each read.
         */
        override val arguments: Bundle
            get() = FreeSwapRideArgs(vehicle, host).toBundle()
    }

    companion object {
        fun actionFreeSwapRideIntroFragmentToFreeSwapRide(vehicle: Vehicle, host: HostItemViewModel): NavDirections =
            ActionFreeSwapRideIntroFragmentToFreeSwapRide(vehicle, host)
    }
}
