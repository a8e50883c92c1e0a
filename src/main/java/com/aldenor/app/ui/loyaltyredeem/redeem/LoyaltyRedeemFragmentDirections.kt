package com.aldenor.app.ui.loyaltyredeem.redeem

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.shell.model.PreselectionResult

/**
 * The redeem screen's actions in loyalty_redeem_flow_graph (what the Navigation safe-args plugin writes): the
 * loyalty program, and the graph's global action to the map.
 */
class LoyaltyRedeemFragmentDirections private constructor() {

    private class GlobalActionToMapActivity(private val preselectionResult: PreselectionResult?) : NavDirections {
        override val actionId: Int = R.id.global_action_to_map_activity

        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("preselectionResult", preselectionResult) }
    }

    companion object {
        @JvmStatic
        fun actionToLoyaltyActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loyalty_activity)

        @JvmStatic
        fun actionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            GlobalActionToMapActivity(preselectionResult)
    }
}
