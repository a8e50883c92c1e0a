package com.aldenor.app.ui.unpaidinvoice.result

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of UnpaidInvoiceResultFragment in unpaid_invoice_flow_graph (what the Navigation safe-args
 * plugin writes): the invoice that was paid.
 */
data class UnpaidInvoiceResultFragmentArgs(val invoiceId: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("invoiceId", invoiceId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UnpaidInvoiceResultFragmentArgs {
            bundle.classLoader = UnpaidInvoiceResultFragmentArgs::class.java.classLoader
            return UnpaidInvoiceResultFragmentArgs(if (bundle.containsKey("invoiceId")) bundle.getString("invoiceId") else null)
        }
    }
}
