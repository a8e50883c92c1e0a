package com.aldenor.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** The global actions of swap_onboarding_flow_graph (what the Navigation safe-args plugin writes). */
class SwapOnboardingFlowGraphDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToOnboardingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_onboarding_fragment)
    }
}
