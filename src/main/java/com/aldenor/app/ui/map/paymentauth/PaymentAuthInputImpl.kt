/*
 * Holds the relays the view uses to feed the payment-auth view model: error states and Stripe
 * results as one-off events, and the rental type as a current value.
 */
package com.aldenor.app.ui.map.paymentauth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.ui.map.VehicleCardViewModel.RentalType
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.PaymentAuthInput
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.StripeResult

internal class PaymentAuthInputImpl : PaymentAuthInput {
    override val paymentAuthError: PublishRelay<PaymentAuthState> = PublishRelay.create()
    override val stripeResult: PublishRelay<StripeResult> = PublishRelay.create()
    /**
     * Starts at Standard, so getCurrentRental's fallback is normally not reached.
     */
    override val rentalType: BehaviorRelay<RentalType> = BehaviorRelay.createDefault(RentalType.Standard)
}
