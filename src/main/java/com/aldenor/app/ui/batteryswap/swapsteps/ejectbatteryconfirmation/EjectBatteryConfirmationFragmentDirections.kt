package com.aldenor.app.ui.batteryswap.swapsteps.ejectbatteryconfirmation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The actions of ejectBatteryConfirmationFragment in battery_swap_flow_graph (what the safe-args plugin writes). */
class EjectBatteryConfirmationFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToPreScan(): NavDirections = ActionOnlyNavDirections(R.id.action_to_pre_scan)
    }
}
