/*
 * Opens payment through the fragment's presenter, marking the map as the source and preselecting
 * the card method.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource

class OpenCardPaymentAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() = fragment.presenter.openPayment(
        source = PaymentUserSource.MAP,
        preselection = PaymentMethodPreselection.CARD
    )
}
