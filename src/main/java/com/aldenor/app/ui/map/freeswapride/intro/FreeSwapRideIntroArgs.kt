package com.aldenor.app.ui.map.freeswapride.intro

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.model.Vehicle

/**
 * The intro's arguments: the onboarding activity's (its graph's start arguments), the swap spot
 * under the activity's "hostId".
 */
data class FreeSwapRideIntroArgs(
    val host: String,
    val incentives: Array<BatterySwapIncentive>,
    val vehicle: Vehicle
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FreeSwapRideIntroArgs =
            FreeSwapRideOnBoardingActivityArgs.fromBundle(bundle).let {
                FreeSwapRideIntroArgs(it.hostId, it.incentives, it.vehicle)
            }
    }
}
