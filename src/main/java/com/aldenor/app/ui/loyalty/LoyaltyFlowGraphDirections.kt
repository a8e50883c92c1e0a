/*
 * Builds the navigation directions for the global action from loyalty_flow_graph to the map
 * activity. The per-screen direction classes delegate here, and the nullable preselection is
 * wrapped in a private NavDirections.
 */
package com.aldenor.app.ui.loyalty

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.shell.model.PreselectionResult

/**
 * The global actions of loyalty_flow_graph (what the Navigation safe-args plugin writes).
 */
class LoyaltyFlowGraphDirections private constructor() {

    private class GlobalActionToMapActivity(private val preselectionResult: PreselectionResult?) : NavDirections {
        override val actionId: Int = R.id.global_action_to_map_activity

        /**
         * The Bundle is rebuilt on each read, and the preselectionResult key is written even when
         * its value is null.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("preselectionResult", preselectionResult) }
    }

    companion object {
        @JvmStatic
        fun globalActionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            GlobalActionToMapActivity(preselectionResult)
    }
}
