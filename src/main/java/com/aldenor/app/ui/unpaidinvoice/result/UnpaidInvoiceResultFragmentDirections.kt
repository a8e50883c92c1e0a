package com.aldenor.app.ui.unpaidinvoice.result

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import com.aldenor.app.UnpaidInvoiceFlowGraphDirections
import com.aldenor.shell.model.PreselectionResult

/**
 * The result's actions in unpaid_invoice_flow_graph (what the Navigation safe-args plugin writes): back to the
 * overview, and the graph's global action to the map.
 */
class UnpaidInvoiceResultFragmentDirections private constructor() {

    companion object {
        @JvmStatic
        fun actionToMapActivity(preselectionResult: PreselectionResult?): NavDirections =
            UnpaidInvoiceFlowGraphDirections.globalActionToMapActivity(preselectionResult)

        @JvmStatic
        fun actionToOverViewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_over_view_fragment)
    }
}
