package com.aldenor.unpaidinvoice.presentation.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The overview's actions in unpaid_invoice_flow_graph (what the Navigation safe-args plugin writes): the
 * checkout of the invoice on screen.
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
