package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import app.ui.invoice.ActionViewModel
import com.aldenor.app.R

/**
 * Binding of res/layout/fragment_unpaid_invoice_result.xml: the paid invoice's date, cost and description; done
 * goes back to the map, and with more invoices unpaid the next one is paid from the overview.
 */
class FragmentUnpaidInvoiceResultBinding private constructor(val root: View) {

    private val date: TextView = root.findViewById(R.id.unpaidInvoiceResultDate)
    private val cost: TextView = root.findViewById(R.id.unpaidInvoiceResultCost)
    private val description: TextView = root.findViewById(R.id.unpaidInvoiceResultDescription)
    private val nextInvoice: View = root.findViewById(R.id.unpaidInvoiceResultNext)

    private val changes = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = bind()
    }

    var vm: ActionViewModel? = null
        set(value) {
            field?.removeOnPropertyChangedCallback(changes)
            field = value
            value?.addOnPropertyChangedCallback(changes)
            bind()
        }

    init {
        root.findViewById<View>(R.id.unpaidInvoiceResultDone).setOnClickListener { vm?.navigateBack() }
        nextInvoice.setOnClickListener { vm?.closeScreen() }
    }

    private fun bind() {
        date.text = vm?.date
        cost.text = vm?.cost
        description.text = vm?.description
        nextInvoice.visibility = if (vm?.hasMultipleInvoices == true) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentUnpaidInvoiceResultBinding(inflater.inflate(R.layout.fragment_unpaid_invoice_result, parent, attachToParent))
    }
}
