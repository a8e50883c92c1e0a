/*
 * Inflates the unpaid invoice support layout and wires its contact and back views to a
 * CustomerSupportPresenter.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import support2.CustomerSupportPresenter

/** Binding of res/layout/fragment_unpaid_invoice_support.xml: contact support, or go back. */
class FragmentUnpaidInvoiceSupportBinding private constructor(val root: View) {

    var vm: CustomerSupportPresenter? = null
        set(value) {
            // Listeners are attached only here, so clicks do nothing until vm is first set. Each
            // set replaces both listeners, which call the value captured at that moment. Setting
            // null leaves listeners that do nothing.
            field = value
            root.findViewById<View>(R.id.unpaidInvoiceSupportContact).setOnClickListener { value?.onSupportClicked() }
            root.findViewById<View>(R.id.unpaidInvoiceSupportBack).setOnClickListener { value?.navigateToHelp() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentUnpaidInvoiceSupportBinding(inflater.inflate(R.layout.fragment_unpaid_invoice_support, parent, attachToParent))
    }
}
