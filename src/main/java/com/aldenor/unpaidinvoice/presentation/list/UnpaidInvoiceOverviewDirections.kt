package com.aldenor.unpaidinvoice.presentation.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The overview's actions (what the Navigation safe-args plugin writes). The checkout screen is not in
 * unpaid_invoice_flow_graph, so the overview's safe navigation drops this action.
 */
class UnpaidInvoiceOverviewDirections private constructor() {

    private data class ActionToCheckoutFragment(val invoiceId: String) : NavDirections {
        override val actionId: Int = R.id.action_to_checkout_fragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("invoiceId", invoiceId) }
    }

    companion object {
        fun actionToCheckoutFragment(invoiceId: String): NavDirections = ActionToCheckoutFragment(invoiceId)
    }
}
