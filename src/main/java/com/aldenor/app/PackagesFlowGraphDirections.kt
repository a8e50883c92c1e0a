/*
 * Offers one factory that wraps an optional PreselectionResult into directions for the
 * map-activity action, carrying it in the bundle under preselectionResult.
 */
package com.aldenor.app

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.shell.model.PreselectionResult

/**
 * The global actions of packages_flow_graph (what the Navigation safe-args plugin writes).
 */
class PackagesFlowGraphDirections private constructor() {

    private class ActionToMapActivity(private val preselectionResult: PreselectionResult?) : NavDirections {
        override val actionId: Int = R.id.action_to_map_activity

        /**
         * A null preselectionResult is still put, so the key is present with a null value rather
         * than absent.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("preselectionResult", preselectionResult) }
    }

    companion object {
        @JvmStatic
        fun actionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            ActionToMapActivity(preselectionResult)
    }
}
