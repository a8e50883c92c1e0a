package com.aldenor.payment.contract.model

/** The payment method a rider picked before adding one; NONE when nothing was picked. */
enum class PaymentMethodPreselection {
    NONE,
    CARD,
    GOOGLE_PAY,
    PAYPAL,
    LPM,
    VIPPS,
}
