/*
 * Builds the card input's navigation actions. The card list action carries no arguments; the map
 * action carries an optional preselection result.
 */
package com.aldenor.app.ui.payment.cardinput

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.shell.model.PreselectionResult

/** The card input's actions in payment_flow_graph (what the Navigation safe-args plugin writes). */
class CardInputFragmentDirections private constructor() {

    /**
     * Kept private and handed out as NavDirections, so callers cannot read its field.
     */
    private class ActionToMapActivity(private val preselectionResult: PreselectionResult?) : NavDirections {
        override val actionId: Int = R.id.action_to_map_activity

        /**
         * A new bundle is made on each read. A null preselectionResult is stored as a null entry
         * under its key, so the key is always present.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("preselectionResult", preselectionResult) }
    }

    companion object {
        @JvmStatic
        fun actionToCardListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_card_list_fragment)

        @JvmStatic
        fun actionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            ActionToMapActivity(preselectionResult)
    }
}
