/*
 * Gives the checkout's navigation directions as NavDirections values that a NavController can
 * follow. The share action carries the invoice id, while support needs only its action id.
 */
package com.aldenor.app.ui.unpaidinvoice.checkout

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The checkout's actions in unpaid_invoice_flow_graph (what the Navigation safe-args plugin writes): the
 * paid invoice's result, and support.
 */
class UnpaidInvoiceCheckoutFragmentDirections private constructor() {

    /**
     * A fresh Bundle is built on each read of arguments, holding the id under "invoiceId". As a
     * data class, two directions with the same id are equal.
     */
    private data class ActionToInvoiceShareFragment(val invoiceId: String) : NavDirections {
        override val actionId: Int = R.id.action_to_invoice_share_fragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("invoiceId", invoiceId) }
    }

    companion object {
        @JvmStatic
        fun actionToInvoiceShareFragment(invoiceId: String): NavDirections = ActionToInvoiceShareFragment(invoiceId)

        @JvmStatic
        fun actionToSupportFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_support_fragment)
    }
}
