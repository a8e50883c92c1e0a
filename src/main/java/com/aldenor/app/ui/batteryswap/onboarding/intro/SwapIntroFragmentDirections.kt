package com.aldenor.app.ui.batteryswap.onboarding.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/** The actions of SwapIntroFragment in swap_onboarding_flow_graph (what the Navigation safe-args plugin writes). */
class SwapIntroFragmentDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.action_to_onboarding)
    }
}
