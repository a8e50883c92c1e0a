/*
 * Holds the one-shot relays the view model pushes to the view: the rental type to continue with,
 * URLs to open for authorization, and generic or payment error signals.
 */
package com.aldenor.app.ui.map.paymentauth

import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.ui.map.VehicleCardViewModel.RentalType
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.PaymentAuthOutput

internal class PaymentAuthOutputImpl : PaymentAuthOutput {
    override val rentalTypes: PublishRelay<RentalType> = PublishRelay.create()
    override val authUrls: PublishRelay<String> = PublishRelay.create()
    override val genericErrors: PublishRelay<Unit> = PublishRelay.create()
    override val paymentErrors: PublishRelay<Unit> = PublishRelay.create()
}
