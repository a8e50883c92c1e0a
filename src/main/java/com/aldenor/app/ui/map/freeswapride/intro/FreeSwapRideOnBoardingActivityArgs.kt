/*
 * Carries the onboarding activity's start arguments through a Bundle. toBundle writes three keys
 * and fromBundle reads the same three keys back. FreeSwapRideIntroArgs takes its host from hostId.
 */
package com.aldenor.app.ui.map.freeswapride.intro

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.model.Vehicle

/**
 * The arguments of the free swap ride onboarding activity (what the safe-args plugin writes): the
 * host, the swap incentives and the vehicle.
 */
data class FreeSwapRideOnBoardingActivityArgs(
    val hostId: String,
    val incentives: Array<BatterySwapIncentive>,
    val vehicle: Vehicle
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("hostId", hostId)
        // The incentives go in as a Parcelable array, so fromBundle gets back an Array<Parcelable>
        // and casts each element.
        putParcelableArray("incentives", incentives)
        putSerializable("vehicle", vehicle)
    }

    class Builder(
        private val hostId: String,
        private val incentives: Array<BatterySwapIncentive>,
        private val vehicle: Vehicle
    ) {
        fun build() = FreeSwapRideOnBoardingActivityArgs(hostId, incentives, vehicle)
    }

    companion object {
        /**
         * A bundle without hostId or incentives throws on the non-null assertion, and one without
         * a vehicle fails the non-null cast.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeSwapRideOnBoardingActivityArgs(
            bundle.getString("hostId")!!,
            bundle.getParcelableArray("incentives")!!.map { it as BatterySwapIncentive }.toTypedArray(),
            bundle.getSerializable("vehicle") as Vehicle
        )
    }
}
