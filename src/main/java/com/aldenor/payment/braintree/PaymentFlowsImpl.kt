/*
 * Backs PaymentFlows with two PublishRelays, which deliver only to current subscribers and keep no
 * last value.
 */
package com.aldenor.payment.braintree

import com.jakewharton.rxrelay3.PublishRelay
import com.aldenor.payment.braintree.PayPalPaymentViewModel.PaymentFlows
import com.aldenor.payment.braintree.PayPalPaymentViewModel.PaymentResult

class PaymentFlowsImpl : PaymentFlows {
    override val completions: PublishRelay<Unit> = PublishRelay.create()
    override val results: PublishRelay<PaymentResult> = PublishRelay.create()
}
