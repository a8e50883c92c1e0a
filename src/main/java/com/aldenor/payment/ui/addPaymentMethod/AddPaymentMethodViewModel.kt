package com.aldenor.payment.ui.addPaymentMethod

import app.payment.state.AddPaymentMethodState
import io.reactivex.Observable

/**
 * The add payment method screen's view model, as [AddPaymentMethodScreen] uses it.
 */
interface AddPaymentMethodViewModel {
    val stateStream: Observable<AddPaymentMethodState>

    /** Calls [onAddPaymentMethodCompleted] when the rider has a payment method by now. */
    fun onResumeEvent(onAddPaymentMethodCompleted: () -> Unit)

    fun onBackPressed()

    fun onScreenClosed()
}
