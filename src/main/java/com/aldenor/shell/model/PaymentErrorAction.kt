/*
 * Follow-up actions a payment error can offer; @Keep preserves them.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep

@Keep
enum class PaymentErrorAction {
    CHANGE_PAYMENT_METHOD,
    TRY_AGAIN,
    RE_ENTER_CARD_DETAILS,
    ADD_PAYMENT
}
