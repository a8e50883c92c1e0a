package com.aldenor.app.ui.loyalty.program

import androidx.navigation.NavDirections
import com.aldenor.app.ui.loyalty.LoyaltyFlowGraphDirections
import com.aldenor.shell.model.PreselectionResult

/**
 * The program's actions in loyalty_flow_graph (what the Navigation safe-args plugin writes): the graph's global
 * action to the map.
 */
class LoyaltyProgramFragmentDirections private constructor() {

    companion object {
        @JvmStatic
        fun actionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            LoyaltyFlowGraphDirections.globalActionToMapActivity(preselectionResult)
    }
}
