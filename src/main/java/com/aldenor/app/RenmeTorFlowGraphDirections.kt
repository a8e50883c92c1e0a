package com.aldenor.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** The global actions of renme_tor_flow_graph (what the Navigation safe-args plugin writes). */
class RenmeTorFlowGraphDirections private constructor() {
    companion object {
        @JvmStatic
        fun actionToDrateZoIntro(): NavDirections = ActionOnlyNavDirections(R.id.action_to_drate_zo_intro)
    }
}
