package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import app.checkout.PaymentMethodWidgetViewModel
import com.aldenor.app.R
import com.aldenor.unpaidinvoice.presentation.checkout.CheckoutViewModel

/**
 * Binding of res/layout/fragment_unpaid_invoice_checkout.xml: the invoice's date and cost, the payment method
 * (a tap opens the method selector), the pay button and a progress while the payment runs.
 */
class FragmentUnpaidInvoiceCheckoutBinding private constructor(val root: View) {

    private val invoiceDetail: TextView = root.findViewById(R.id.unpaidInvoiceDetail)
    private val cost: TextView = root.findViewById(R.id.unpaidInvoiceCost)
    private val paymentMethod: TextView = root.findViewById(R.id.unpaidInvoicePaymentMethod)
    private val payButton: View = root.findViewById(R.id.unpaidInvoicePayButton)
    private val loading: View = root.findViewById(R.id.unpaidInvoiceLoading)

    private val changes = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = bind()
    }

    var vm: CheckoutViewModel? = null
        set(value) {
            field?.removeOnPropertyChangedCallback(changes)
            field?.paymentMethodComponent?.removeOnPropertyChangedCallback(changes)
            field = value
            value?.addOnPropertyChangedCallback(changes)
            value?.paymentMethodComponent?.addOnPropertyChangedCallback(changes)
            bind()
        }

    init {
        payButton.setOnClickListener { vm?.payUnpaidInvoice() }
        paymentMethod.setOnClickListener { vm?.paymentMethodComponent?.openAddPaymentMethod() }
        root.findViewById<View>(R.id.unpaidInvoiceBackButton).setOnClickListener { vm?.navigateBack() }
    }

    private fun bind() {
        val vm = vm
        invoiceDetail.text = vm?.invoiceDetail
        cost.text = vm?.cost
        val selected = vm?.paymentMethodComponent?.state as? PaymentMethodWidgetViewModel.State.Selected
        paymentMethod.text = selected?.paymentDetail?.name ?: root.context.getString(R.string.unpaid_invoice_add_payment_method)
        loading.visibility = if (vm?.isLoading == true) View.VISIBLE else View.GONE
        payButton.isEnabled = vm?.isLoading != true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentUnpaidInvoiceCheckoutBinding(inflater.inflate(R.layout.fragment_unpaid_invoice_checkout, parent, attachToParent))
    }
}
