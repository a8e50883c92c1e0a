/*
 * Packages the moves between screens of the battery swap flow as NavDirections objects, each an
 * actionId plus an argument Bundle. Moves that carry no data come back as ActionOnlyNavDirections;
 * the data classes put their constructor values into a Bundle under fixed keys, which the
 * receiving screen has to read with the same names and types. Every read of arguments builds a
 * fresh Bundle from the current field values, so a message changed through
 * ActionToLoadingFailure.setMessage before navigating is the one the destination gets.
 */
package com.aldenor.app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.dto.SwapState
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.model.BatterySwap

/** The global actions of battery_swap_flow_graph (what the Navigation safe-args plugin writes). */
class BatterySwapFlowGraphDirections private constructor() {

    /**
     * showInfo defaults to false, so the one-argument factory below always sends false under
     * showInfo; a null swappableVehicle is stored as a null Serializable.
     */
    data class ActionToSwappableVehicle(val swappableVehicle: SwappableVehicle?, val showInfo: Boolean = false) : NavDirections {
        override val actionId: Int get() = R.id.action_to_swappable_vehicle
        override val arguments: Bundle get() = Bundle().apply {
            putSerializable("swappableVehicle", swappableVehicle)
            putBoolean("showInfo", showInfo)
        }
    }

    /**
     * message starts at -1 and is the only mutable value in these classes. setMessage changes it
     * in place and returns the same instance, so calls can be chained; being a constructor var of
     * a data class, it also changes equals and hashCode.
     */
    data class ActionToLoadingFailure(private var message: Int = -1) : NavDirections {
        fun setMessage(message: Int): ActionToLoadingFailure = apply { this.message = message }
        override val actionId: Int get() = R.id.action_to_loading_failure
        override val arguments: Bundle get() = Bundle().apply { putInt("message", message) }
    }

    data class ActionToBatterySwap(val batterySwap: BatterySwap, val showInfo: Boolean) : NavDirections {
        override val actionId: Int get() = R.id.action_to_battery_swap
        override val arguments: Bundle get() = Bundle().apply {
            putParcelable("batterySwap", batterySwap)
            putBoolean("showInfo", showInfo)
        }
    }

    /**
     * A null swapId is stored as a null string under swapId; swapState goes in as a Serializable.
     */
    data class ActionToSwapCompletedFragment(val swapId: String?, val swapState: SwapState) : NavDirections {
        override val actionId: Int get() = R.id.action_to_swap_completed_fragment
        override val arguments: Bundle get() = Bundle().apply {
            putString("swapId", swapId)
            putSerializable("swapState", swapState)
        }
    }

    data class ActionToEjectionFails(val freeSwap: Boolean) : NavDirections {
        override val actionId: Int get() = R.id.action_to_ejection_fails
        override val arguments: Bundle get() = Bundle().apply { putBoolean("freeSwap", freeSwap) }
    }

    companion object {
        @JvmStatic
        fun actionToParkWellFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_park_well_fragment)

        @JvmStatic
        fun actionToSwappableVehicle(swappableVehicle: SwappableVehicle?): NavDirections = ActionToSwappableVehicle(swappableVehicle)

        @JvmStatic
        fun actionToSwappableVehicleInfo(swappableVehicle: SwappableVehicle, showInfo: Boolean): NavDirections =
            object : NavDirections {
                override val actionId: Int get() = R.id.action_to_swappable_vehicle_info
                override val arguments: Bundle get() = ActionToSwappableVehicle(swappableVehicle, showInfo).arguments
            }

        @JvmStatic
        fun actionToEjectBatteryConfirmationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_eject_battery_confirmation_fragment)

        /**
         * Returns the concrete type, not NavDirections, so the caller can reach setMessage.
         */
        @JvmStatic
        fun actionToLoadingFailure(): ActionToLoadingFailure = ActionToLoadingFailure()

        @JvmStatic
        fun actionToScanPodExplanationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_scan_pod_explanation_fragment)

        @JvmStatic
        fun actionToBatterySwapReEjectFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_battery_swap_re_eject_fragment)

        @JvmStatic
        fun actionToBatterySwappingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_battery_swapping_fragment)

        @JvmStatic
        fun actionToBatterySwap(batterySwap: BatterySwap, showInfo: Boolean): NavDirections =
            ActionToBatterySwap(batterySwap, showInfo)

        @JvmStatic
        fun actionToSwapAbortedFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_swap_aborted_fragment)

        @JvmStatic
        fun actionToFreeSwapAbortedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_free_swap_aborted_fragment)

        @JvmStatic
        fun actionToCancelSwapFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_cancel_swap_fragment)

        @JvmStatic
        fun actionToEjectionFails(freeSwap: Boolean): NavDirections = ActionToEjectionFails(freeSwap)

        @JvmStatic
        fun actionToSwapCompletedFragment(swapId: String?, swapState: SwapState): NavDirections =
            ActionToSwapCompletedFragment(swapId, swapState)
    }
}
