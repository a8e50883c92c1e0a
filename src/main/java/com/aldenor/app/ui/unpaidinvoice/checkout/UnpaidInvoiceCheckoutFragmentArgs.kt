package com.aldenor.app.ui.unpaidinvoice.checkout

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of UnpaidInvoiceCheckoutFragment in unpaid_invoice_flow_graph (what the Navigation safe-args
 * plugin writes): the invoice to pay.
 */
data class UnpaidInvoiceCheckoutFragmentArgs(val invoiceId: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("invoiceId", invoiceId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UnpaidInvoiceCheckoutFragmentArgs {
            bundle.classLoader = UnpaidInvoiceCheckoutFragmentArgs::class.java.classLoader
            return UnpaidInvoiceCheckoutFragmentArgs(if (bundle.containsKey("invoiceId")) bundle.getString("invoiceId") else null)
        }
    }
}
