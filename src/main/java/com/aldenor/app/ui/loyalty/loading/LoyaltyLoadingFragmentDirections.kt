package com.aldenor.app.ui.loyalty.loading

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.app.ui.loyalty.LoyaltyFlowGraphDirections
import com.aldenor.shell.model.PreselectionResult

/**
 * The loading screen's actions in loyalty_flow_graph (what the Navigation safe-args plugin writes): the intro,
 * the program, and the graph's global action to the map.
 */
class LoyaltyLoadingFragmentDirections private constructor() {

    companion object {
        @JvmStatic
        fun actionToIntroFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_intro_fragment)

        @JvmStatic
        fun actionToProgramFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_program_fragment)

        @JvmStatic
        fun actionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            LoyaltyFlowGraphDirections.globalActionToMapActivity(preselectionResult)
    }
}
