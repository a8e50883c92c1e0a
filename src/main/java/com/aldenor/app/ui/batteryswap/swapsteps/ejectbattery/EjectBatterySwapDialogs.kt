package com.aldenor.app.ui.batteryswap.swapsteps.ejectbattery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The eject step's way to the swap's how-to (battery_swap_flow_graph's swapOnboardingActivity):
 * with [setShowHowTo] the onboarding opens on its pages.
 */
class EjectBatterySwapDialogs private constructor() : NavDirections {
    private var showHowTo = false

    fun setShowHowTo(showHowTo: Boolean): EjectBatterySwapDialogs = apply { this.showHowTo = showHowTo }

    override val actionId: Int get() = R.id.action_to_swap_onboarding
    override val arguments: Bundle get() = Bundle().apply { putBoolean("shouldNavigateToOnboarding", showHowTo) }

    companion object {
        @JvmStatic
        fun builder(): EjectBatterySwapDialogs = EjectBatterySwapDialogs()
    }
}
