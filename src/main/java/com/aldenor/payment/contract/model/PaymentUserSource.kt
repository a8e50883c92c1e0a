package com.aldenor.payment.contract.model

/** Where a rider came to the payment screens from (the values its callers name). */
enum class PaymentUserSource {
    DEFAULT,
    MAP,
    SHOP,
    SIGNUP,
}
